package com.lorveren.live.beans.response;

import java.io.Serializable;

/**
 * Leaderboard tab: id 1 ranks anchors by coins received ("coin"), id 2 senders by Q豆 spent.
 */
public class LiveRankTitle implements Serializable {
    private long id;

    public LiveRankTitle(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return id == 1 ? "明星榜" : "富豪榜";
    }

    public String getStrategy() {
        return id == 1 ? "coin" : "qdou";
    }
}
