package com.lorveren.live.beans;

/**
 * Banner on the comprehensive tab: url is the image, linkType 6 opens a user profile and 7 a web
 * page given by link.
 */
public class LiveBannerInfo {
    private String url;
    private String link;
    private int linkType;

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public int getLinkType() {
        return linkType;
    }
}
