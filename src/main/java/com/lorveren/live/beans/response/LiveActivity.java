package com.lorveren.live.beans.response;

public class LiveActivity {
    /**
     * enable : 1                //0 disabled  1 enable
     img : ""
     url : ""
     */

    public int enable;
    /**
     * enable defaults to 0, meaning disabled, when the response omits it.
     */
    public String img;
    public String url;
}
