package com.lorveren.live.ui.live.a;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Publishes the one-to-one (C2C) messages that reach the IM SDK, as a List of TIMMessage, to its
 * observers.
 */
public class ImC2cMessageSource extends Observable implements TIMMessageListener {

    private static ImC2cMessageSource instance;

    private ImC2cMessageSource() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized ImC2cMessageSource getInstance() {
        if (instance == null) {
            instance = new ImC2cMessageSource();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        List<TIMMessage> messages = new ArrayList<>();
        for (TIMMessage message : list) {
            if (message.getConversation() != null && message.getConversation().getType() == TIMConversationType.C2C) {
                messages.add(message);
            }
        }
        if (!messages.isEmpty()) {
            setChanged();
            notifyObservers(messages);
        }
        // Other listeners, such as the group source, still get the messages.
        return false;
    }

    public void reset() {
        deleteObservers();
    }
}
