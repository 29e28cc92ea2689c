package com.lorveren.live.beans.response;

import java.io.Serializable;

public class ReceGiftBill implements Serializable {

    /**
     giftBill :
     - giftName: "肥皂"                   //礼物名字
     - giftType: 礼物类型                 // 0 freee gift  7 combo gift 6 barrage gift
     - giftNum: 11                       // 礼物数量
     - giftPic: ""                       // 礼物图标
     - userName: ""                      // 用户名字
     - userid: 用户id
     */
    public String giftName;
    public int giftType;
    /**
     * giftNum is a string such as "11"; userName and userid, listed above, have no fields.
     */
    public String giftNum;
    public String giftPic;
}
