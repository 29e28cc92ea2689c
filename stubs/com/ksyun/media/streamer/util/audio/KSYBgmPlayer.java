// Stand-in for the KSY streamer SDK's background-music player: plays nothing, keeps the position
// by the clock between start and stop.
package com.ksyun.media.streamer.util.audio;

import android.os.SystemClock;

public class KSYBgmPlayer {
    private long startedAt = -1;

    public void start(String path, boolean loop) {
        startedAt = SystemClock.uptimeMillis();
    }

    /** Music volume, 0 to 1. */
    public void setVolume(float volume) {
    }

    public void stop() {
        startedAt = -1;
    }

    /** Milliseconds since start, or 0 when stopped. */
    public long getPosition() {
        return startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt;
    }
}
