/*
 * Defines the int codes that ExceptionConverter attaches to ApiException for network, parse,
 * unknown-host and unmatched failures.
 */
package com.lorveren.live.exception;

public class ErrorCodes {
    public static final int NETWORK_FAILURE = 0x1010;
    public static final int PARSE_FAILURE   = 0x1011;
    public static final int UNKNOWN_HOST   = 0x1012;
    public static final int UNKNOWN_FAILURE   = 0x1013;
}
