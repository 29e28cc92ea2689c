/*
 * Holds one notification, with its content, time, open target and read flag, plus a nested User
 * for the person it shows.
 */
package com.lorveren.live.beans.response;

public class CommonNotificationInfo {
    public User user;
    public String content;
    public String createTime;
    public int openType;
    public String openView;
    public int id;//msgid
    public int isRead;//1 read 0 unread

    /**
     * User summary held in the outer user field.
     */
    public static class User {
        public String userId;
        public String headImg;
        public String showName;
        public int sex;
    }
}
