/*
 * Holds a barrageNum string and a list of GiftsBean entries, each giving one gift with its
 * sender's id, avatar and nickname.
 */
package com.lorveren.live.beans.response;

import java.util.List;

public class GiftSendRecord {

    public String barrageNum;

    public List<GiftsBean> gifts;

    public static class GiftsBean {
        public int giftType;
        public String giftName;
        public String giftPic;
        public String date;
        public String userid;
        public String avatar;
        public String nickname;
    }
}
