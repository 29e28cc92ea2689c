/*
 * Unchecked exception for a failure the server reported. It carries a response code, an error code
 * and a message, and ExceptionConverter reads the response code and message back out.
 */
package com.lorveren.live.exception;

public class HttpResultException extends RuntimeException {

    private int responseCode;
    private int errorCode;
    private String errorMsg;

    public int getResponseCode() {
        return responseCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Leaves responseCode and errorCode at their default of 0.
     */
    public HttpResultException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public HttpResultException(int responseCode, int errorCode, String errorMsg) {
        // Concatenating with an empty string turns a null errorMsg into the text "null" for
        // getMessage, while getErrorMsg still returns null.
        super(""+errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.responseCode = responseCode;
    }

    private static String getApiExceptionMessage(int errorCode) {
        return "";
    }
}
