package com.lorveren.live.beans.request;

public class ConcernUserListRequest {
    /**
     * Boxed Integer, so either field can stay null.
     */
    public Integer type;//0-关注用户列表 1-粉丝列表
    public Integer p;//页码
}
