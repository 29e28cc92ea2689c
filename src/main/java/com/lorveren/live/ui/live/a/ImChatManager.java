/*
 * Bridges the Tencent IM SDK to one live room's chat. It observes two shared message sources and
 * keeps only messages for the current group. It decodes their JSON bodies of the form {userAction,
 * payload} and reports each as an action to an ImChatListener. It also sends group text, group
 * custom and one-to-one custom messages, mutes members, and joins or quits the group.
 * initConversations must run before incoming messages are handled or group sends go out, because
 * it sets joined and creates the group conversation. setGroupId supplies the id that incoming
 * messages are filtered against, and quitChatRoom clears joined again.
 */
package com.lorveren.live.ui.live.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorveren.live.QBAppLike;
import com.lorveren.live.beans.entity.PresentErrorEntity;
import com.lorveren.live.beans.entity.SilenceEntity;
import com.lorveren.live.beans.response.UserInfo;
import com.lorveren.live.utils.SnackbarHelper;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ImChatManager implements Observer {

    /**
     * Passed first to onChatAction for actions decoded from received messages and for the
     * group-deleted error.
     */
    public static final int TYPE_SEND = 0;
    /**
     * Passed first to onChatAction for echoes of this client's own sends (successful ones, plus
     * failed presents) and for the local mute confirmation.
     */
    public static final int TYPE_RECEIVE = 1;

    /**
     * Null until initConversations; group sends and read marking are skipped while it is null.
     */
    private TIMConversation groupConversation;
    /**
     * Set by initConversations with the group id as peer, then replaced on every sendC2cMessage by
     * the target user's conversation.
     */
    private TIMConversation c2cConversation;
    private ImChatListener listener;
    private Context context;

    /**
     * True from initConversations until quitChatRoom. It gates incoming message handling and both
     * group send methods.
     */
    private boolean joined = false;
    /**
     * Empty until setGroupId. Incoming messages whose conversation peer is a different id are
     * dropped, so with an empty id, only messages with no conversation or no peer get through.
     */
    private String groupId = "";

    public ImChatManager(Context context, ImChatListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Registers with both singleton sources; update is never called before this.
     */
    public void subscribe() {
        ImGroupMessageSource.getInstance().addObserver(this);
        ImC2cMessageSource.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        if ((observable instanceof ImGroupMessageSource) || (observable instanceof ImC2cMessageSource)) {
            List<TIMMessage> messages = (List<TIMMessage>) o;
            if (messages != null && joined) {
                try {
                    handleMessages(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Marks the list's first message as read. It then walks the list from the last index down to
     * 0, so [m0, m1, m2] is reported in the order m2, m1, m0, and every element of each message is
     * examined.
     */
    private void handleMessages(final List<TIMMessage> messages) {
        if (messages.size() > 0 && groupConversation != null && joined)
            groupConversation.setReadMessage(messages.get(0));
        for (int i = messages.size() - 1; i >= 0; i--) {
            TIMMessage timMessage = messages.get(i);
            for (int j = 0; j < timMessage.getElementCount(); j++) {
                if (timMessage.getElement(j) != null) {
                    TIMElem elem = timMessage.getElement(j);
                    TIMElemType type = elem.getType();
                    String id = timMessage.getSender();
                    // The nickname starts as the sender id and is replaced only when a profile
                    // supplies a better one below.
                    String nickname = id;
                    // A group-deleted system element for another group is skipped. For this group
                    // it raises ACTION_SYSTEM_ERROR, then falls through to the checks below, which
                    // ignore it because it is neither Custom nor Text.
                    if (type == TIMElemType.GroupSystem
                            && TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == ((TIMGroupSystemElem) elem).getSubtype()) {

                        if (!groupId.equals(((TIMGroupSystemElem) elem).getGroupId())) {
                            continue;
                        } else {
                            if (listener != null) {
                                listener.onChatAction(ImChatManager.TYPE_SEND, ImConstants.ACTION_SYSTEM_ERROR, null, null, null);
                            }
                        }
                    }
                    // An element is accepted when the message has no conversation, no peer, or a
                    // peer equal to groupId. A one-to-one message whose peer is another user's id
                    // is therefore skipped here.
                    if (timMessage.getConversation() == null || timMessage.getConversation().getPeer() == null || groupId.equals(timMessage.getConversation().getPeer())) {
                        if (type == TIMElemType.Custom) {
                            // Custom elements take both id and nickname from the sender profile
                            // when one exists.
                            if (timMessage.getSenderProfile() != null) {
                                id = timMessage.getSenderProfile().getIdentifier();
                                nickname = timMessage.getSenderProfile().getNickName();
                            }
                            handleCustomElem(elem, id, nickname);
                        } else if (type == TIMElemType.Text) {
                            id = timMessage.getSender();
                            // Own messages take the local IM nickname, since the profile is not
                            // consulted for them.
                            if (timMessage.isSelf()) {

                                nickname = QBAppLike.getInstance().getUserInfo().getIMNickName();
                                handleTextElem(elem, nickname, id);
                            } else {

                                // Another user's profile nickname is used only when it is
                                // non-empty; otherwise the sender id stays as the name.
                                if (timMessage.getSenderProfile() != null && !timMessage.getSenderProfile().getNickName().equals(""))
                                    nickname = timMessage.getSenderProfile().getNickName();

                                handleTextElem(elem, nickname, id);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Parses the text as JSON and ignores any body that is not an object; a plain string such as
     * hello yields a String and is skipped. The text {"userAction":0,"payload":"hi"} reports
     * (TYPE_SEND, 0, userId, userName, "hi"). A missing userAction or payload throws, which is
     * printed, so nothing is reported.
     */
    private void handleTextElem(TIMElem elem, String userName, String userId) {
        String data = ((TIMTextElem) elem).getText();
        try {
            Object value = new JSONTokener(data).nextValue();
            if (!(value instanceof JSONObject)) {
                return;
            }
            JSONObject json = (JSONObject) value;
            int userAction = json.getInt(ImConstants.KEY_USER_ACTION);
            if (listener != null) {
                listener.onChatAction(TYPE_SEND, userAction, userId, userName, json.getString("payload"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the custom bytes as UTF-8 and parses them like a text body. Unlike handleTextElem,
     * payload is optional here: without it the action is still reported with a null payload, while
     * a missing userAction still reports nothing.
     */
    private void handleCustomElem(TIMElem elem, String userId, String userName) {
        String text = null;
        try {
            text = new String(((TIMCustomElem) elem).getData(), "UTF-8");
            Object value = new JSONTokener(text).nextValue();
            if (!(value instanceof JSONObject)) {
                return;
            }
            JSONObject json = (JSONObject) value;
            int userAction = json.getInt(ImConstants.KEY_USER_ACTION);
            String payload = null;
            try {
                payload = json.getString(ImConstants.KEY_PAYLOAD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onChatAction(TYPE_SEND, userAction, userId, userName, payload);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setGroupId(String gId) {
        groupId = gId;
    }

    /**
     * Sets joined before creating the conversations. The one-to-one conversation is keyed by the
     * group id until sendC2cMessage replaces it.
     */
    public void initConversations(String groupId) {
        joined = true;
        groupConversation = TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, groupId);
        c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, groupId);
    }

    /**
     * Empty data sends nothing. The body is JSON {userAction, payload}, and a non-zero addElement
     * result aborts the send. The message goes out only when joined with a group conversation.
     */
    public void sendTextMessage(final int action, String data) {

        if (data.length() == 0)
            return;
        JSONObject json = new JSONObject();
        try {
            json.put("userAction", action);
            json.put("payload", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strData = json.toString();
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(strData);
        if (message.addElement(elem) != 0) {
            return;
        }

        if (groupConversation != null && joined) {
            groupConversation.sendMessage(message, new TIMValueCallBack() {
                @Override
                public void onError(int code, String desc) {
                    // Only error codes 85 and 6011 show a snackbar; any other error is silent and
                    // no action is reported.
                    if (code == 85) {
                        showToast("消息体太长");
                    } else if (code == 6011) {
                        showToast("群主不存在");
                    }
                }

                @Override
                public void onSuccess(Object arg) {
                    // A successful send echoes the action as TYPE_RECEIVE with null user and
                    // payload.
                    TIMMessage message = (TIMMessage) arg;
                    if (listener != null) {
                        listener.onChatAction(TYPE_RECEIVE, action, null, null, null);
                    }

                }
            });
        }
    }

    /**
     * Builds the same JSON body as sendTextMessage but stores it as custom-element bytes from
     * getBytes(). The addElement result is not checked. The message goes out only when joined with
     * a group conversation.
     */
    public void sendCustomMessage(final int action, final String data) {

        JSONObject json = new JSONObject();
        try {
            json.put("userAction", action);
            json.put("payload", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strData = json.toString();
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(strData.getBytes());

        elem.setDesc("");
        message.addElement(elem);

        if (groupConversation != null && joined) {
            groupConversation.sendMessage(message, new TIMValueCallBack() {
                @Override
                public void onError(int code, String desc) {
                    if (code == 85) {
                        showToast("消息体太长");
                    } else if (code == 6011) {
                        showToast("群主不存在");
                    }

                    // For a failed present, a desc that parses to errorCode 101 first reports
                    // ERR_PRESENT_FAILED. Parse failures are swallowed. The present is then still
                    // echoed with the local user id, nickname and data.
                    if (listener != null && action == ImConstants.ACTION_PRESENT) {
                        try {
                            PresentErrorEntity codeEntity = new Gson().fromJson(desc, PresentErrorEntity.class);
                            if (codeEntity != null && codeEntity.errorCode == 101) {
                                listener.onChatAction(TYPE_SEND, ImConstants.ERR_PRESENT_FAILED, null, null, null);
                            }
                        } catch (Exception ignore) {
                        }
                        UserInfo userInfo = QBAppLike.getInstance().getUserInfo();
                        String userId = userInfo.hyipUserId;
                        String nickName = userInfo.getIMNickName();

                        listener.onChatAction(TYPE_RECEIVE, action, userId, nickName, data);
                    }
                }

                @Override
                public void onSuccess(Object arg) {
                    TIMMessage message = (TIMMessage) arg;
                    String nickName = "";
                    String userID = "";
                    // Successful sends are echoed with the sender id and local nickname, except
                    // ACTION_GIFT, which reports nothing.
                    if (action != ImConstants.ACTION_GIFT) {
                        userID = message.getSender();
                        nickName = QBAppLike.getInstance().getUserInfo().getIMNickName();
                        if (listener != null) {
                            listener.onChatAction(TYPE_RECEIVE, action, userID, nickName, data);

                        }

                    }

                }
            });
        }

    }

    /**
     * Sends a custom JSON message to one user, replacing c2cConversation with that user's
     * conversation. Unlike the group sends, it does not check joined, and both the result and
     * errors are ignored.
     */
    public void sendC2cMessage(final int action, final String data, String userId) {
        final JSONObject json = new JSONObject();
        try {
            json.put(ImConstants.KEY_USER_ACTION, action);
            json.put(ImConstants.KEY_PAYLOAD, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strData = json.toString();

        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(strData.getBytes());
        elem.setDesc("");
        message.addElement(elem);
        c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        c2cConversation.sendMessage(message, new TIMValueCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(Object arg) {
                TIMMessage message = (TIMMessage) arg;
            }
        });
    }

    public void silenceMember(final String userId, final String nickname, final int level, final String gId) {
        // The mute duration is 60*60*10 = 36000. Failure is silent.
        TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(gId, userId, 60 * 60 * 10, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                // On success it reports ACTION_CODE_NEG_106 locally, then broadcasts
                // ACTION_CODE_106 carrying the muted user as JSON. That broadcast goes through
                // sendCustomMessage, so it is sent and echoed only while joined.
                if (listener != null) {
                    listener.onChatAction(TYPE_RECEIVE, ImConstants.ACTION_CODE_NEG_106, null, null, null);
                }
                SilenceEntity entity = new SilenceEntity();
                entity.userid = userId;
                entity.nickname = nickname;
                entity.level = level;
                sendCustomMessage(ImConstants.ACTION_CODE_106, new Gson().toJson(entity));
            }
        });
    }

    /**
     * Null or empty ids return at once, with no listener call.
     */
    public void joinChatRoom(final String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        TIMGroupManager.getInstance().applyJoinGroup(roomId, "", new TIMCallBack() {//申请加入群
            @Override
            public void onSuccess() {
                if (listener != null)
                    listener.onJoinResultDetail(true, roomId, "");
            }

            @Override
            public void onError(int i, String s) {

                Log.e("Robin=", "joinIMChatRoom == i =" + i + " message:" + s);

                if (listener != null) {
                    // 10013, the same value as ERR_ALREADY_IN_GROUP, counts as a successful join.
                    // 6013 and 6014 broadcast ACTION_IM_LOGIN instead of reporting a result. Every
                    // other code fails with a message like e:10016 m:<desc>. Nothing is reported
                    // or broadcast when the listener is null.
                    if (i == 10013) {
                        listener.onJoinResultDetail(true, roomId, "");
                    } else if (i == 10016) {
                        listener.onJoinResultDetail(false, roomId, "e:" + i + " m:" + s);
                    } else if (i == 6014 || i == 6013) {
                        if (context != null)
                            context.sendBroadcast(new Intent(ImConstants.ACTION_IM_LOGIN));
                    } else {
                        listener.onJoinResultDetail(false, roomId, "e:" + i + " m:" + s);
                    }
                }
            }
        });
    }


    /**
     * joined is cleared right after the quit request is issued, without waiting for the SDK
     * callback. Incoming handling and group sends therefore stop at once, whatever the quit
     * result.
     */
    public void quitChatRoom(final String roomId) {
        TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
            @Override
            public void onSuccess() {
                if (listener != null)
                    listener.onJoinResult(true, roomId);
            }

            @Override
            public void onError(int i, String s) {
                if (listener != null)
                    listener.onJoinResult(false, roomId);
            }
        });
        joined = false;
    }

    /**
     * The context must be an Activity, because it is cast before showing the snackbar.
     */
    public void showToast(String msg) {
        SnackbarHelper.getInstance().showActivityMessage((Activity) context, msg);
    }

    /**
     * The listener is cleared first, so send, join or quit callbacks still pending report nothing
     * afterwards.
     */
    public void unsubscribe() {
        listener = null;
        ImGroupMessageSource.getInstance().deleteObserver(this);
        ImC2cMessageSource.getInstance().deleteObserver(this);
    }

}
