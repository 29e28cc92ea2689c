package com.lorveren.live.ui.live.a;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Publishes the messages of one conversation type that reach the IM SDK, as a List of TIMMessage,
 * to its observers.
 */
abstract class ImMessageSource extends Observable implements TIMMessageListener {

    private final TIMConversationType type;

    ImMessageSource(TIMConversationType type) {
        this.type = type;
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        List<TIMMessage> messages = new ArrayList<>();
        for (TIMMessage message : list) {
            if (message.getConversation() != null && message.getConversation().getType() == type) {
                messages.add(message);
            }
        }
        if (!messages.isEmpty()) {
            setChanged();
            notifyObservers(messages);
        }
        // Other listeners, such as the other type's source, still get the messages.
        return false;
    }

    public void reset() {
        deleteObservers();
    }
}
