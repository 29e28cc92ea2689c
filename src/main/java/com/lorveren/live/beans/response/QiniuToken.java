/*
 * Pairs a domain with a token string, with no behavior.
 */
package com.lorveren.live.beans.response;

public class QiniuToken {
    public String domain;
    public String token;
}
