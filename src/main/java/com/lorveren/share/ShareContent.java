package com.lorveren.share;

/**
 * What a share sends: a web page with its title, description, address and thumbnail address.
 */
public class ShareContent {
    public final String title;
    public final String desc;
    public final String url;
    public final String icon;

    public ShareContent(String title, String desc, String url, String icon) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.icon = icon;
    }
}
