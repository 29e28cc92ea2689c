package com.lorveren.live.beans.response;

public class StreamStatus {

    /**
     * visible : 1
     */
    //0 stream err 1 stream stop 2 stream pause
    public int visible;
}
