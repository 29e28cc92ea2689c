// Stand-in for the Tencent IM SDK (old com.tencent API): group membership of the app's client.
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Joining a group one is already in fails with 10013. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager.getInstance().join(groupId, callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager.getInstance().quit(groupId, callBack);
    }

    public void modifyGroupMemberInfoSetSilence(String groupId, String identifier, long seconds, TIMCallBack callBack) {
        TIMManager.getInstance().silence(groupId, identifier, seconds, callBack);
    }
}
