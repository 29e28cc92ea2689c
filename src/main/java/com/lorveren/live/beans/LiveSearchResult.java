/*
 * Serializable search hit with host profile fields and a nested LiveInfo; unlike LiveInfo it keeps
 * liveTime as int and does not override equals.
 */
package com.lorveren.live.beans;

import java.io.Serializable;

public class LiveSearchResult implements Serializable{

    public String nickName;
    public String headImg;
    public int grade;
    public String qbName;
    public String hostId;//用户id
    public int sex;
    public LiveInfo liveInfo;
    public String signature;
    public String vodId;
    public boolean isConcern;
    public int state;//当前状态
    public int liveTime;//时长
    public String userId;

    public boolean isCurrentUser;
}
