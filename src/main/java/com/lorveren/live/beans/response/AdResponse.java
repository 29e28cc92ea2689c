/*
 * Holds two strings, adUrl and linkAddress, with no behavior.
 */
package com.lorveren.live.beans.response;

public class AdResponse {
    public String adUrl;
    public String linkAddress;
}
