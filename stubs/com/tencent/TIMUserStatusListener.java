// Stand-in for the Tencent IM SDK (old com.tencent API): session state events.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
