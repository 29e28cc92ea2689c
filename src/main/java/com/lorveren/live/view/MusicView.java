/*
 * Delivers a LiveMusicResponse page with an isLastPage flag, plus loading and empty states.
 */
package com.lorveren.live.view;

import com.lorveren.live.beans.response.LiveMusicResponse;

public interface MusicView extends BaseView {

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showMusicList(LiveMusicResponse data, boolean isLastPage);
}
