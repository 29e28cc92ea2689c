/*
 * Holds share text and turns it into a ShareContent.
 */
package com.lorveren.live.beans.response;

import com.lorveren.share.ShareContent;

public class LiveShare {
    public String title;
    public String desc;
    public String url;
    public String icon;
    public byte[] iconBytes;

    /**
     * Each call builds a new ShareContent, and iconBytes is left out.
     */
    public ShareContent getShareBean() {
        return new ShareContent(title, desc, url, icon);
    }
}
