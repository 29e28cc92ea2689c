/*
 * Request naming a target user and the follow action type.
 */
package com.lorveren.live.beans.request;

public class ConcernUserRequest {
    public String userId;
    public Integer type;//1、取消关注，2、关注
}
