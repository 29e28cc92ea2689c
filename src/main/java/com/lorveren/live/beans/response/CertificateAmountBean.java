/*
 * Holds an integer amount and its describe text, with no behavior.
 */
package com.lorveren.live.beans.response;

public class CertificateAmountBean {
    public int amount;
    public String describe;
}
