// Stand-in for the Tencent IM SDK (old com.tencent API): the profile of the app's client.
package com.tencent;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        TIMManager.getInstance().setNick(nickName, callBack);
    }
}
