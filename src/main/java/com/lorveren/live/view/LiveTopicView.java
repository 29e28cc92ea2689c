package com.lorveren.live.view;

import com.lorveren.live.beans.LiveTopic;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 直播话题
 * </pre>
 */
public interface LiveTopicView extends BaseView {

    void showLiveTopics(ArrayList<LiveTopic> list);

    void showLoading();

    /**
     * Load-more has its own show and hide, separate from showLoading.
     */
    void hideLoading();

    void showLoadError();
}
