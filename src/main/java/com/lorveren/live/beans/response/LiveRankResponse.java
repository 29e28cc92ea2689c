package com.lorveren.live.beans.response;

import com.lorveren.live.beans.RankUser;

import java.util.ArrayList;

/**
 * A leaderboard page and the viewer's own row.
 */
public class LiveRankResponse {
    private ArrayList<RankUser> list;
    private RankUser myDetail;

    public ArrayList<RankUser> getList() {
        return list;
    }

    public RankUser getMyDetail() {
        return myDetail;
    }
}
