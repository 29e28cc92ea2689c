/*
 * Verification request that pairs a phone number with its captcha.
 */
package com.lorveren.live.beans.request;

public class RequestPhoneCodeCertificate {
    public String phone;
    public String captcha;
}
