package com.lorveren.live.ui.live.download;

import com.lorveren.live.beans.response.LivePresent;

import java.util.ArrayList;

/**
 * Keeps the gift list fetched by LivePresentInitTask where the present box reads it.
 */
public class LivePresentManager {

    public static void savePresentList(ArrayList<LivePresent> presents) {
        LivePresentCache.setPresents(presents);
    }
}
