/*
 * Names integer result codes as public static final constants, each named after its own number, so
 * CODE_9999 equals 9999.
 */
package com.lorveren.live.constants2;

public class ResultCodes {

    public static final int CODE_1000 = 1000;

    public static final int CODE_1004 = 1004;

    public static final int CODE_1005 = 1005;

    public static final int CODE_9000 = 9000;

    public static final int CODE_9996 = 9996;

    public static final int CODE_9997 = 9997;

    public static final int CODE_9998 = 9998;

    public static final int CODE_9999 = 9999;
}
