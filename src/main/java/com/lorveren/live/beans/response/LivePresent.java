/*
 * Holds one gift's display data, price, giftId and combo settings as public fields, with no
 * behavior.
 */
package com.lorveren.live.beans.response;

public class LivePresent {
    public String title;
    public String icon;
    public String iconName;
    public String imgName;
    public int price;
    public long giftId;
    public String nativeType;
    public String displayImg;
    public String nickname;
    public String avatar;
    public int ifCombo;
    public String comboId;
    public int gifType;
}
