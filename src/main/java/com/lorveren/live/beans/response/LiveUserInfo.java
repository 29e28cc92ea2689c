package com.lorveren.live.beans.response;

import java.io.Serializable;

public class LiveUserInfo implements Serializable {
    /**
     * headImg
     nickName
     qbname
     surfaceImg   //主播封面
     sigNature    //个性签名
     userId
     gender       //0未知 1男 2女
     fansNum      //粉丝总数量
     goldNum      //金豆
     level        //等级
     concernNum  //主播的关注数
     broadcastNum//主播广播数
     totalLiveTime//主播直播总时长
     ifForbid        //是否禁言,true or false,true被禁言不可发言,禁言操作只有中控台和房管有
     ifSelf          //true or false , 查看是否是自己
     ifShield       //是否屏蔽,true or false，true屏蔽主播直播，不现实自动出现直播界面
     ifConcern      //是否关注此人
     */
    public String headImg = "";
    /**
     * String fields start empty, and level and sex start at -1, so an unfilled instance holds no
     * null text except sigNature.
     */
    public String nickName = "";
    public String qbname = "";
    public String surfaceImg = "";
    public String sigNature;
    public String userId = "";
    public int gender;
    public long goldNum;
    public int concernNum;
    public int broadcastNum;
    public int totalLiveTime;
    public boolean ifForbid;
    public boolean ifSelf;
    public boolean ifShield;
    public boolean ifConcern;
    public int level = -1;
    /**
     * isFollowed and sex have no entry in the list above; gender is the listed one.
     */
    public int fansNum;
    public boolean isFollowed;
    public int sex = -1;
}
