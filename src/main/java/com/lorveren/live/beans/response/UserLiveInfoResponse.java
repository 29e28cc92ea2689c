package com.lorveren.live.beans.response;

public class UserLiveInfoResponse {
    /**

     {
     "userId": 1, //主播用户id
     "headImg": "", //主播用户头像
     "nickName": "", //主播用户昵称
     "title": "", //直播间名称
     "surfaceImg": "", //直播封面
     "type": 1, //直播类型，1：app直播，2：快速视频比拼，
     "roomId": "", //直播间id
     "pullUrl": "", //直播间拉流地址
     "playBackUrl": "", //回放地址
     "location": "",////定位
     "state":1,  //1:在线, 2:回放，3:离线
     "createTime": "2016-08-29 12:01:03",//开播时间
     "viewNum": 100, //观看人数
     "vodId":"" //vodId
     }
     state
     viewNum    观看人数

     * */

    public int userId;
    public String headImg;
    public String nickName;
    public String title;
    public String surfaceImg;
    public int type;
    public String roomId;
    public String pullUrl;
    public String playBackUrl;
    public String location;
    public int state;
    public String createTime;
    /**
     * videoType has no entry in the list above. userId, type, state and viewNum are ints and
     * default to 0 when absent, which matches no listed state.
     */
    public int videoType;
    public int viewNum;
    public String vodId;

}
