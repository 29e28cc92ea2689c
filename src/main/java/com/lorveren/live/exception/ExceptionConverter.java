/*
 * Maps any Throwable raised by a request onto an ApiException that carries a code and a Chinese
 * message to display. The instanceof checks run in a fixed order and the first match wins.
 * Anything unmatched falls through to UNKNOWN_FAILURE, and every branch builds a new ApiException,
 * so the method never returns null. Server-side business errors keep the response code and message
 * from HttpResultException rather than taking a local ErrorCodes value.
 */
package com.lorveren.live.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionConverter {
    // HTTP状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * 将 exception 转换为 ApiException.
     *
     * @param cause exception 原因
     */
    public static ApiException toApiException(Throwable cause) {
        ApiException ex;

        // Connection refusals and the two kinds of timeout all share NETWORK_FAILURE and differ
        // only in the message they set.
        if(cause instanceof ConnectException){
            ex = new ApiException(cause, ErrorCodes.NETWORK_FAILURE);
            ex.setDisplayMessage("网络未连接，请检查后重试");
        }else if(cause instanceof SocketTimeoutException){
            ex = new ApiException(cause, ErrorCodes.NETWORK_FAILURE);
            ex.setDisplayMessage("网络连接超时，请检查后重试");
        }else if(cause instanceof TimeoutException){
            ex = new ApiException(cause, ErrorCodes.NETWORK_FAILURE);
            ex.setDisplayMessage("网络连接超时，请检查后重试");
        }else if (cause instanceof HttpException) {
            HttpException httpEx = (HttpException) cause;
            ex = new ApiException(cause, ErrorCodes.NETWORK_FAILURE);
            // Every listed status falls through to the same default as any unlisted one, so all
            // HTTP errors end alike. For example, 404 and 503 both yield NETWORK_FAILURE with the
            // generic network message.
            switch (httpEx.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.setDisplayMessage("网络错误");
                    break;
            }
        }else if (cause instanceof HttpResultException) {
            HttpResultException resultException = (HttpResultException) cause;
            // The code here is the server's response code, not an ErrorCodes constant. An
            // HttpResultException built with the one-argument constructor arrives with code 0.
            ex = new ApiException(resultException, resultException.getResponseCode());
            ex.setDisplayMessage(resultException.getErrorMsg());
        }else if (cause instanceof JsonParseException || cause instanceof JSONException || cause instanceof ParseException) {
            ex = new ApiException(cause, ErrorCodes.PARSE_FAILURE);
            ex.setDisplayMessage("解析错误");
        } else if (cause instanceof UnknownHostException) {
            ex = new ApiException(cause, ErrorCodes.UNKNOWN_HOST);
            ex.setDisplayMessage("网络连接异常，请检查后重试");
        }else {
            ex = new ApiException(cause, ErrorCodes.UNKNOWN_FAILURE);
            ex.setDisplayMessage("未知错误");
        }

        return ex;
    }

}
