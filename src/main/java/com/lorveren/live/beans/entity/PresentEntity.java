/*
 * Describes a gift sent in a live room: the sender's identity, the gift's display data, combo
 * state, and the vod and anchor ids. buildJsonEntity copies the logged-in user and a LivePresent
 * into a new entity for sending. getChatEntity turns a received entity into a type 3 chat line
 * that keeps a reference to the entity itself.
 */
package com.lorveren.live.beans.entity;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.beans.response.UserInfo;

public class PresentEntity extends Entity {

    public String id;
    public String nickname;
    public String avatar;
    public int level;
    public String icon; //礼物图标
    public String iconName; //礼物名称（作用不大）
    /**
     * Defaults to -1 and stays there for entities from buildJsonEntity, which never assigns coin.
     */
    public int coin = -1;
    public int giftcount;
    public String imgName;
    public String giftpic;//礼物图片 host 网址
    public String giftname; //礼物名称，汉字
    public int gifttype; // 普通类型 1 动画类型 2
    public int origin = 2;
    /**
     * 礼物类型1图片2动画
     */
    public String nativeType;

    public int ifCombo; //是否是连击礼物
    public String comboId;
    public int clickNum;
    public int sendType; //是否是连击状态
    public long giftId;
    public int price;

    public long vodId;
    public long anchorId;

    /**
     * Lists only comboId, clickNum and nickname and leaves out every other field.
     */
    @Override
    public String toString() {
        return "PresentEntity{" +
                "comboId='" + comboId + '\'' +
                ", clickNum=" + clickNum +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    public ChatEntity getChatEntity() {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.sender = id;
        chatEntity.grpSendName = nickname;
        // With giftcount 1, as buildJsonEntity sets it, the text ends in "x1 ", trailing space
        // included.
        chatEntity.context = "送了 x" + giftcount+" ";
        chatEntity.type = 3;
        chatEntity.level = level;
        // The chat entry holds this same object, so later changes to the entity show through
        // chatEntity.present.
        chatEntity.present = this;
        return chatEntity;
    }

    public static PresentEntity buildJsonEntity(LivePresent present, int clickNum,
                                                String vod_id, String
                                                        anchor_id) {
        UserInfo info = QBAppLike.getInstance().getUserInfo();
        PresentEntity entity = new PresentEntity();
        entity.id = info.hyipUserId;
        entity.nickname = info.getIMNickName();
        entity.avatar = info.avatar;
        entity.level = info.level;
        entity.imgName = present.imgName;
        // giftcount is fixed at 1 here, and the number of clicks comes from the clickNum argument.
        entity.giftcount = 1;
        entity.clickNum = clickNum;
        entity.giftname = present.title;
        entity.giftpic = present.displayImg;
        entity.gifttype = present.gifType;
        entity.nativeType = present.nativeType;
        entity.icon = present.icon;
        entity.iconName = present.iconName;
        entity.ifCombo = present.ifCombo;
        entity.comboId = present.comboId;
        entity.giftId = present.giftId;
        entity.price = present.price;
        // Long.parseLong throws NumberFormatException for null or non-numeric ids. The method
        // returns the entity itself, not a serialized string.
        entity.vodId = Long.parseLong(vod_id);
        entity.anchorId = Long.parseLong(anchor_id);

        return entity;
    }

}
