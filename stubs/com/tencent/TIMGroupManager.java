// Stand-in for the Tencent IM SDK (old com.tencent API): group membership of the app's client (or
// of a further client, such as a test's second device).
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager(TIMManager.getInstance());
    private final TIMManager client;

    private TIMGroupManager(TIMManager client) {
        this.client = client;
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public static TIMGroupManager of(TIMManager client) {
        return new TIMGroupManager(client);
    }

    /** Joining a group one is already in fails with 10013. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        client.join(groupId, callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        client.quit(groupId, callBack);
    }

    public void modifyGroupMemberInfoSetSilence(String groupId, String identifier, long seconds, TIMCallBack callBack) {
        client.silence(groupId, identifier, seconds, callBack);
    }
}
