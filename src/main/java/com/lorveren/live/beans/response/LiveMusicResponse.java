package com.lorveren.live.beans.response;

import java.util.ArrayList;

/**
 * A page of the music search, with the total number of matches.
 */
public class LiveMusicResponse {
    private ArrayList<LiveMusic> result;
    private int total;

    public ArrayList<LiveMusic> getResult() {
        return result;
    }

    public void setResult(ArrayList<LiveMusic> result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }
}
