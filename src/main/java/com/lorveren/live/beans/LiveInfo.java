/*
 * Serializable record of one live broadcast or recording: source, stream and playback URLs, room,
 * host profile, counts and follow flags. Every field is public, and only some have getter/setter
 * pairs, none of which add logic. Identity rests on vodId alone, so equals and hashCode agree and
 * two entries with the same vodId collapse into one in hash-based collections.
 */
package com.lorveren.live.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveInfo implements Serializable {
    public int sourceWay;//直播来源
    public String createTime;
    public int videoType;//流类型
    public String publishUrl;//推流地址
    public String location;//位置
    public String surfaceImg;//封面图
    public String roomId;//直播间ID
    public String nickName;
    public int grade;//用户等级
    public int state;//当前状态
    public int voteNum;//用户投票
    public int level;//等级
    public int type;//直播类型
    public String headImg;
    public String pullUrl;//拉流地址
    public String vodId;//视频ID
    public String signature;//签名
    public int sex;
    public long viewNum;//在看人数
    /**
     * Starts as an empty list so reads need no null check, but setRewindUrls can replace it with
     * any list, null included.
     */
    public List<String> rewindUrls = new ArrayList<>();
    public String playBackUrl;//视频点播地址
    public long liveTime;//时长
    public boolean isCurrentUser; //是否为本人
    public String userId;//用户id
    public String imGroupcode;//im聚聊id
    public boolean isConcern;
    public boolean isFollowed;//是否关注过的
    public String broadcastUrl;

    public String getBroadcastUrl() {
        return broadcastUrl;
    }

    public void setBroadcastUrl(String broadcastUrl) {
        this.broadcastUrl = broadcastUrl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImGroupcode() {
        return imGroupcode;
    }

    public void setImGroupcode(String imGroupcode) {
        this.imGroupcode = imGroupcode;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Backed by pushUrl, declared further down and separate from publishUrl; the two accessor
     * pairs share no storage.
     */
    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getRewindUrls() {
        return rewindUrls;
    }

    public void setRewindUrls(List<String> rewindUrls) {
        this.rewindUrls = rewindUrls;
    }

    public String pushUrl;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getSourceWay() {
        return sourceWay;
    }

    public void setSourceWay(int sourceWay) {
        this.sourceWay = sourceWay;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSurfaceImg() {
        return surfaceImg;
    }

    public void setSurfaceImg(String surfaceImg) {
        this.surfaceImg = surfaceImg;
    }

    /**
     * Backed by title, which is declared further down, after the playback URL accessors.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public long getViewNum() {
        return viewNum;
    }

    public void setViewNum(long viewNum) {
        this.viewNum = viewNum;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * The parameter is named followed, so the unqualified assignment target is the isFollowed
     * field.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public void setPlayBackUrl(String playBackUrl) {
        this.playBackUrl = playBackUrl;
    }

    public String title;

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    /**
     * Only vodId is compared, and every other field, roomId and userId included, is ignored: two
     * objects with vodId "a" and different titles are equal, and two with null vodId are equal as
     * well. The getClass check keeps a subclass instance from ever equalling a LiveInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveInfo liveInfo = (LiveInfo) o;

        return vodId != null ? vodId.equals(liveInfo.vodId) : liveInfo.vodId == null;

    }

    /**
     * Mirrors equals: a null vodId hashes to 0, so every entry lacking a vodId shares that hash
     * and compares equal.
     */
    @Override
    public int hashCode() {
        return vodId != null ? vodId.hashCode() : 0;
    }
}
