package com.lorveren.live.beans;

/**
 * Recommended anchor; garde is the level, spelled as the server sends it.
 */
public class RecUser {
    public String userId;
    public String headImg;
    public String nickName;
    public int garde;
    public long fansNum;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGarde() {
        return garde;
    }

    public long getFansNum() {
        return fansNum;
    }
}
