package com.lorveren.live.ui.live.a;

import com.tencent.TIMConversationType;

/**
 * Publishes the C2C messages that reach the IM SDK to its observers.
 */
public class ImC2cMessageSource extends ImMessageSource {

    private static ImC2cMessageSource instance;

    private ImC2cMessageSource() {
        super(TIMConversationType.C2C);
    }

    public static synchronized ImC2cMessageSource getInstance() {
        if (instance == null) {
            instance = new ImC2cMessageSource();
        }
        return instance;
    }
}
