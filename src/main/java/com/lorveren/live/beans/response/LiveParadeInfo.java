/*
 * Holds a preview of an upcoming broadcast; startTime stays a raw string and is not parsed here.
 */
package com.lorveren.live.beans.response;

/**
 * Upcoming broadcast; subscribe is 1 when the viewer has subscribed to its reminder.
 */
public class LiveParadeInfo {
    private String id;
    private String userId;
    private String title;
    private String startTime;
    private String coverImg;
    private int subscribe;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getSubscribe() {
        return subscribe;
    }

    /**
     * The only setter, so the subscription flag can be flipped locally after the viewer toggles
     * the reminder.
     */
    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
