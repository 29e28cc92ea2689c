package com.lorveren.live.beans.response;

public class GiftReceRecord {
    /**
     *     giftPrice               礼物单价
     giftNum                 礼品数量
     giftPic                 礼品图标
     date                    时间
     userid                  用户id
     avatar                  头像
     nickname                昵称
     giftId                  礼物id
     giftName                礼物名字
     */
    public String giftPrice;
    /**
     * giftPrice and giftNum are strings, so totals need parsing first; for example, "2" at "10"
     * gives 20.
     */
    public String giftNum;
    public String giftPic;
    public String date;
    public String userid;
    public String avatar;
    public String nickname;

}
