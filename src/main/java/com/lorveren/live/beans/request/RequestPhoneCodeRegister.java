/*
 * Registration code request that holds only the phone number.
 */
package com.lorveren.live.beans.request;

public class RequestPhoneCodeRegister {
    public String phone;
}
