// Stand-in for the Tencent IM SDK (old com.tencent API): incoming messages; true stops later listeners.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
