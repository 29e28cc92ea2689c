/*
 * Data for the user a LiveRoom belongs to; gender and level start at -1 until a factory or
 * updateUserInfo sets them.
 */
package com.lorveren.live.ui.live.room;

public class RoomUser {

    public String userId;
    public String avatarUrl;
    public String nickName;
    public int gender = -1;
    public int level = -1;
    public long viewCount;
    public boolean isSelf;
    public boolean isFollowed;
    public long goldNum;
}
