package com.lorveren.live.beans.response;

public class LiveCreate {

    /**
     *     {
     "code":0
     "message":""
     "entity":{
     "type":0              //1 push 0 not push
     "publishUrl":""       //直播推流地址
     "roomId":""           //直播房间id
     "vodId":""            //回放id
     "description":""      //retry time
     }
     }
     */

    public int type;
    /**
     * The fields mirror the inner entity object only; the outer code and message have no fields
     * here.
     */
    public String publishUrl;
    public String roomId;
    public String vodId;
    public String description;
    public String surfaceImg;
}
