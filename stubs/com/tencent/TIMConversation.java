// Stand-in for the Tencent IM SDK (old com.tencent API): a group or C2C conversation of one client.
package com.tencent;

public class TIMConversation {
    private final TIMManager owner;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Read receipts are not kept. */
    public void setReadMessage(TIMMessage message) {
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        owner.send(type, peer, message, callBack);
    }
}
