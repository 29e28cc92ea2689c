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
     * Closes the loading that showLoading opened.
     */
    void hideLoading();

    void showLoadError();
}
