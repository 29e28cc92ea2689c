/*
 * Event that pairs a user id with a follow flag, both given at construction.
 */
package com.lorveren.live.beans.event;

/**
 * 排名或粉丝关注事件
 */
public class RankFansFollowEvent {
    public String userid;
    public boolean isFollow;

    public RankFansFollowEvent(String userid, boolean isFollow) {
        this.userid = userid;
        this.isFollow = isFollow;
    }
}
