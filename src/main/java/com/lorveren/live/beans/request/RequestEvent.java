/*
 * Builds tracking event payloads. The static get factory is the only way to create one, because
 * the constructor is private. get stamps a fixed dataType and an EventMeta holding the current
 * user, the request time and the device id. Callers then read or change fields through the getters
 * and setters.
 */
package com.lorveren.live.beans.request;

import android.content.Context;

import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.utils.DeviceIdentifier;

public class RequestEvent {

    private String dataType; //定值
    private EventMeta meta;
    private String eventID;//埋点事件id

    /**
     * Private, so every instance comes from get, which always fills dataType and meta.
     */
    private RequestEvent(String eventID) {
        this.eventID = eventID;
    }

    /**
     * 获取公共参数,需要上传埋点需要设置eventID,设置埋点内容
     */
    public static RequestEvent get(Context context, String eventId) {
        UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
        // With no logged-in user, uid and uname fall back to empty strings instead of failing.
        String id = userInfo == null ? "" : userInfo.getHyipUserId();
        String uname = userInfo == null ? "" : userInfo.getNickName();
        RequestEvent requestEvent = new RequestEvent(eventId);
        requestEvent.setDataType("lorverenClient");
        EventMeta meta = new EventMeta();
        // The request timestamp is the current epoch time in milliseconds, written as a decimal
        // string.
        meta.setReqTs(System.currentTimeMillis() + "");
        meta.setUid(id);
        meta.setUname(uname);
        // envID is the device id from DeviceIdentifier, which needs the Context passed to get.
        meta.setEnvID(DeviceIdentifier.getInstance().getDeviceId(context));
        requestEvent.setMeta(meta);
        return requestEvent;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public EventMeta getMeta() {
        return meta;
    }

    public void setMeta(EventMeta meta) {
        this.meta = meta;
    }


    /**
     * Common metadata attached to every event, all stored as strings.
     */
    public static class EventMeta {

        private String uid;
        private String uname;
        private String reqTs;
        private String envID;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getReqTs() {
            return reqTs;
        }

        public void setReqTs(String reqTs) {
            this.reqTs = reqTs;
        }

        public String getEnvID() {
            return envID;
        }

        public void setEnvID(String envID) {
            this.envID = envID;
        }
    }
}
