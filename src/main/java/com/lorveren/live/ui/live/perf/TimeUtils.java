/*
 * Formats a millisecond duration as zero-padded hours and minutes, and formats the current time as
 * a full timestamp with milliseconds and zone offset.
 */
package com.lorveren.live.ui.live.perf;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public class TimeUtils {
    public static final long MILLIS_PER_HOUR = 3600000;
    public static final long MILLIS_PER_MINUTE = 60000;
    public static final long MILLIS_PER_SECOND = 1000;

    public static String formatDuration(long duration) {
        StringBuilder str = new StringBuilder();
        int hour = (int) (duration / MILLIS_PER_HOUR);
        // Leftover seconds are dropped: 3,723,000 ms gives hour 1 and minute 2, so the result is
        // "01:02".
        int minut = (int) ((duration - ((long) hour) * MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
        if (hour < 10) {
            str.append("0").append(hour);
        } else {
            str.append(hour);
        }
        str.append(":");
        if (minut < 10) {
            str.append("0").append(minut);
        } else {
            str.append(minut);
        }
        return str.toString();
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String currentTimestamp() {
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
        // being shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ").format(Long.valueOf(System.currentTimeMillis()));
    }
}
