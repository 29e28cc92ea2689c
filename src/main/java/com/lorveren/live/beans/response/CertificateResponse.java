/*
 * Holds a result code, errMsg text, and merchantId and bizNo strings.
 */
package com.lorveren.live.beans.response;

public class CertificateResponse {
    public int code;
    public String errMsg;
    public String merchantId;
    public String bizNo;
}
