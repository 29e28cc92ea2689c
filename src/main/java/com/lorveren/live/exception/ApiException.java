package com.lorveren.live.exception;

/**
 * A failed request as the screens see it: code is the server's responseCode or one of
 * ErrorCodes, displayMessage the text to show.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
