/*
 * Callback contract through which ImChatManager reports join and quit results and decoded chat
 * actions.
 */
package com.lorveren.live.ui.live.a;

public interface ImChatListener {

    void onJoinResult(boolean ok, String roomId);

    void onJoinResultDetail(boolean ok, String roomId, String message);

    void onChatAction(int type, int action, String userId, String userName, String payload);
}
