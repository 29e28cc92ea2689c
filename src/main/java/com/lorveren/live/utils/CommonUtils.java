/*
 * Static helpers shared by screens: string emptiness checks, picking a user's display name,
 * compact count and time-span text, month padding, reading a stream into a string, and converting
 * from the full date-time pattern to the minute pattern. reformatDateTime chains parseDateTime and
 * formatDateMinute. Both of those build a fresh SimpleDateFormat on each call, so no formatter is
 * shared between threads. No method keeps state.
 */
package com.lorveren.live.utils;

import android.text.TextUtils;

import com.lorveren.live.beans.response.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 以下是比较常用的util方法
 * 1.判断是否为空或者只包含空格
 * 2.时间类的用法
 * 3.读取流的用法
 * 4.数值精度数位
 */
public class CommonUtils {
    /**
     * The pattern parseDateTime expects. Input that does not match it fails to parse, and null is
     * returned.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Output pattern of formatDateMinute: the same fields without the seconds.
     */
    public static final String DATE_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * 检查字符串是否为空(null和"")
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * 判断是否为空或者是否只包含空格
     *
     * @param s
     * @return
     */
    public static boolean isBlank(String s) {
        // Unlike isEmpty, this trims first, so a string made only of spaces or other characters up
        // to U+0020 counts as blank.
        return (s == null || "".equals(s.trim()));
    }

    /**
     * 根据审核状态的id返回审核信息描述
     *
     * @param auditStatus
     * @return
     */
    public static String getAuditStatusText(int auditStatus) {
        // Statuses outside 1 to 4 fall through to default and return the empty string.
        String audit = "";
        switch (auditStatus) {
            case 1:
                audit = "审核中";
                break;
            case 2:
                audit = "认证成功";
                break;
            case 3:
                audit = "认证失败";
                break;
            case 4:
                audit = "马上认证";
                break;
            default:
                break;
        }
        return audit;
    }

    /**
     * 获取用户显示名称
     * show_name> nick_name> username> mobile
     *
     * @param
     * @return
     */
    public static String getDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        // TextUtils.isEmpty treats null and "" alike. A field holding only spaces is not empty, so
        // it still wins over the fields after it.
        if (!TextUtils.isEmpty(userInfo.showName)) {
            return userInfo.showName;
        } else if (!TextUtils.isEmpty(userInfo.nickName)) {
            return userInfo.nickName;
        } else if (!TextUtils.isEmpty(userInfo.username)) {
            return userInfo.username;
        } else if (!TextUtils.isEmpty(userInfo.mobile)) {
            return userInfo.mobile;
        }
        return "";
    }

    /**
     * 格式化额度显示
     *
     * @param value
     * @return
     */
    public static String formatCount(long value) {
        String ret = String.valueOf(value);
        // Counts of at least 100000000 are shown in 亿 and counts of at least 10000 in 万, rounded
        // half up to one decimal. For example, 12345 becomes 1.2345 and then "1.2万"; 10000 gives
        // "1.0万", which the trailing replace turns into "1万"; 99999 rounds to "10.0万" and ends as
        // "10万". Smaller and negative values come back as plain digits.
        if (value >= 100000000) {
            ret = Double.parseDouble(new BigDecimal(value / 100000000.f)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).toString())
                    + "亿";
        } else if (value >= 10000) {
            ret = Double.parseDouble(new BigDecimal(value / 10000.f)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).toString())
                    + "万";
        }
        return ret.replace(".0", "");
    }

    /**
     * 格式化月份
     *
     * @param monthOfYear
     * @return
     */
    public static String formatMonth(int monthOfYear) {
        // monthOfYear is zero-based, as in Calendar and DatePicker, so 0 gives "01" and 11 gives
        // "12".
        int month = monthOfYear + 1;
        return (month < 10 ? "0" : "") + month;
    }


    /**
     * 读取数据流对象,转换成字符串
     *
     * @param in 输入流对象
     * @return
     * @throws java.io.IOException
     */
    public static String readStream(InputStream in) throws IOException {
        //  byte[]的输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies one byte at a time until read returns -1. The stream is not closed here, and
        // toString decodes the bytes with the platform default charset.
        int c;
        // 读取一个字节
        while ((c = in.read()) != -1) {
            // 写入到外部
            out.write(c);
        }

        return out.toString();
    }


    /**
     * 将毫秒数转化为时分秒
     *
     * @param milliseconds
     * @return
     */
    public static String formatElapsedTime(long milliseconds) {
        String text = "";
        // Sub-second milliseconds are dropped and hours are not wrapped at 24. For example,
        // 3725000 ms is 3725 s, which splits into 1 h, 2 min and 5 s and prints "01:02:05".
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = (totalSeconds % 3600) % 60;
        if (hours < 10) {
            text = "0" + hours + ":";
        } else {
            text = "" + hours + ":";
        }
        if (minutes < 10) {
            text = text + "0" + minutes + ":";
        } else {
            text = text + minutes + ":";
        }
        if (seconds < 10) {
            text = text + "0" + seconds;
        } else {
            text = text + seconds;
        }
        return text;
    }

    /**
     * 将毫秒数转化为时分秒
     *
     * @param time
     * @return
     */
    public static String formatElapsedTimeInt(int time) {
        String text = "";
        // Gives the same text as formatElapsedTime, but finds minutes and seconds by subtracting
        // whole hours and minutes instead of taking remainders. An int holds at most about 596
        // hours of milliseconds.
        int totalSeconds = time / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - hours * 3600) / 60;
        int seconds = totalSeconds - hours * 3600 - minutes * 60;
        if (hours < 10) {
            text = "0" + hours + ":";
        } else {
            text = hours + ":";
        }
        if (minutes < 10) {
            text = text + "0" + minutes + ":";
        } else {
            text = text + minutes + ":";
        }
        if (seconds < 10) {
            text = text + "0" + seconds;
        } else {
            text = text + seconds;
        }
        return text;
    }

    public static String getSignatureOrDefault(String signature) {
        // Null and empty signatures both get the placeholder text.
        return TextUtils.isEmpty(signature) ? "这个家伙很懒,什么都没有留下…" :  signature;
    }

    public static Date parseDateTime(String time){
        Date date = null;
        // Uses a new formatter on each call, with the default locale and time zone. A string that
        // does not match DATE_TIME_PATTERN is logged and null is returned. A null string would
        // throw, which reformatDateTime guards against.
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDateMinute(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_MINUTE_PATTERN);
        // The date is not null-checked here; reformatDateTime only passes a date that parsed.
        return simpleDateFormat.format(date);
    }

    public static String reformatDateTime(String time){
        // Drops the seconds from a full date-time string. Returns the empty string when the input
        // is null or does not parse.
        Date date = time == null ? null : parseDateTime(time);
        return date == null ? "" : formatDateMinute(date);
    }

}
