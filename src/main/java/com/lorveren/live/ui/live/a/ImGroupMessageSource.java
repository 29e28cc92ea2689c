package com.lorveren.live.ui.live.a;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Publishes the group messages that reach the IM SDK, as a List of TIMMessage, to its observers.
 */
public class ImGroupMessageSource extends Observable implements TIMMessageListener {

    private static ImGroupMessageSource instance;

    private ImGroupMessageSource() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized ImGroupMessageSource getInstance() {
        if (instance == null) {
            instance = new ImGroupMessageSource();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        List<TIMMessage> messages = new ArrayList<>();
        for (TIMMessage message : list) {
            if (message.getConversation() != null && message.getConversation().getType() == TIMConversationType.Group) {
                messages.add(message);
            }
        }
        if (!messages.isEmpty()) {
            setChanged();
            notifyObservers(messages);
        }
        // Other listeners, such as the C2C source, still get the messages.
        return false;
    }

    public void reset() {
        deleteObservers();
    }
}
