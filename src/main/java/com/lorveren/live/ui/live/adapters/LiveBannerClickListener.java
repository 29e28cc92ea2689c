/*
 * Hands one banner entry and the tapped view back to the adapter's onItemClick, so the adapter
 * alone decides what a banner tap does; create is the only way to build one.
 */
package com.lorveren.live.ui.live.adapters;

import android.view.View;

import com.lorveren.live.beans.LiveBannerInfo;

final class LiveBannerClickListener implements View.OnClickListener {

    private final LiveBannerAdapter adapter;
    private final LiveBannerInfo info;

    private LiveBannerClickListener(LiveBannerAdapter adapter, LiveBannerInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public static View.OnClickListener create(LiveBannerAdapter adapter, LiveBannerInfo info) {
        return new LiveBannerClickListener(adapter, info);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(info, view);
    }
}
