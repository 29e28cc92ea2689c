package com.lorveren.live.beans.response;

import com.lorveren.live.utils.CommonUtils;

import org.litepal.crud.DataSupport;

/**
 * The signed-in user's profile as the server sends it, cached locally by hyipUserId.
 * certification: 1 pending, 2 passed, 3 failed, 4 not started. first is true until the first
 * login has been completed.
 */
public class UserInfo extends DataSupport {
    public String hyipUserId;
    public String username;
    public String nickName;
    public String showName;
    public String avatar;
    public int sex;
    public int level;
    public String idiograph;
    public int province;
    public int city;
    public String mobile;
    public String email;
    public int certification;
    public boolean noDisturb;
    public boolean first;

    public String getHyipUserId() {
        return hyipUserId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The name shown to others in the room: show name, nick name, user name or mobile.
     */
    public String getIMNickName() {
        return CommonUtils.getDisplayName(this);
    }

    public int getLevel() {
        return level;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setIdiograph(String idiograph) {
        this.idiograph = idiograph;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
