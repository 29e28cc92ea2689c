/*
 * Holds a blacklist row whose fields are private, with getters only and no constructor, so only
 * reflection-based parsing, such as a JSON parser, can fill them.
 */
package com.lorveren.live.beans.response;

/**
 * One blocked user in the blacklist.
 */
public class LiveBlackUserInfo {
    private String userId;
    private String headImg;
    private String showName;
    private int level;
    private String signature;

    public String getUserId() {
        return userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getShowName() {
        return showName;
    }

    public int getLevel() {
        return level;
    }

    public String getSignature() {
        return signature;
    }
}
