package com.lorveren.live.beans;

/**
 * Present asset zip: where to download it and its version.
 */
public class LivePresentZipInfo {
    private String url;
    private int version;

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
