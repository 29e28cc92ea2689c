package com.lorveren.live.ui.live.a;

import com.tencent.TIMConversationType;

/**
 * Publishes the Group messages that reach the IM SDK to its observers.
 */
public class ImGroupMessageSource extends ImMessageSource {

    private static ImGroupMessageSource instance;

    private ImGroupMessageSource() {
        super(TIMConversationType.Group);
    }

    public static synchronized ImGroupMessageSource getInstance() {
        if (instance == null) {
            instance = new ImGroupMessageSource();
        }
        return instance;
    }
}
