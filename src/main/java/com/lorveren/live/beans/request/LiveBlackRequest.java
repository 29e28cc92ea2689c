/*
 * Request with a target user id and an int action type.
 */
package com.lorveren.live.beans.request;

public class LiveBlackRequest {
    public String userId;
    public int type;
}
