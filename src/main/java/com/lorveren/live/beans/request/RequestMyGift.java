/*
 * Paged gift list request with a page number and a page size.
 */
package com.lorveren.live.beans.request;

public class RequestMyGift {
    public Integer p;
    public Integer pageSize;
}
