package com.lorveren.live.beans.response;

public class FollowUpInfo {
    /**
     * list
     * headImg
     nickName
     sex       //0未知 1男 2女
     isSelf    //1自己　２他人
     isConcern//true关注false未关注
     signature
     userId
     */
    public String headImg;
    public String nickName;
    public int sex;
    /**
     * isSelf and isConcern are held as booleans. level has no entry in the list above and defaults
     * to 0.
     */
    public boolean isSelf;
    public boolean isConcern;
    public String signature;
    public String userId;
    public int level;
}
