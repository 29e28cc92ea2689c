// Stand-in for the Tencent IM SDK (old com.tencent API): an in-process IM hub. Each TIMManager is
// one client (getInstance() is the app's). Login checks the user sig with the backend stand-in,
// groups are rooms, a group message passes ImHooks.onGroupMessage and then reaches the listeners
// of the other members; a text message or one the hook rewrote (a present) is fanned out by the
// server and so reaches the sender's listeners too. A second login of the same user forces the
// first client offline.
// Every callback runs on the main looper.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorveren.stub.ImHooks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private static final Object LOCK = new Object();
    private static final Map<String, TIMManager> ONLINE = new HashMap<>();
    private static final Map<String, Set<TIMManager>> GROUPS = new HashMap<>();
    private static final Map<String, String> NICKS = new HashMap<>();
    private static final Map<String, Long> SILENCED = new HashMap<>();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private TIMUserStatusListener statusListener;
    private String identifier;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** A further client, such as a test's second device. */
    public TIMManager() {
    }

    public void disableBeaconReport() {
    }

    /**
     * Does nothing in this stub, unlike the SDK, which sets itself up here.
     */
    public void init(Context context) {
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        statusListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The sdkAppId is ignored and the sig is checked only by ImHooks.checkSig, unlike the SDK,
     * which verifies the login with Tencent's servers.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callBack) {
        if (!ImHooks.checkSig(user.identifier, userSig)) {
            done(callBack, 70003, "invalid user sig");
            return;
        }
        synchronized (LOCK) {
            TIMManager other = ONLINE.get(user.identifier);
            if (other != null && other != this) {
                other.drop();
                final TIMUserStatusListener kicked = other.statusListener;
                if (kicked != null) {
                    onMain(kicked::onForceOffline);
                }
            }
            if (!user.identifier.equals(identifier)) {
                drop();
            }
            identifier = user.identifier;
            ONLINE.put(identifier, this);
        }
        done(callBack, 0, null);
    }

    public void logout(TIMCallBack callBack) {
        synchronized (LOCK) {
            drop();
        }
        done(callBack, 0, null);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, type, peer);
    }

    /** For the backend stand-in: a server message (one custom element) to every member of a group. */
    public static void post(String groupId, String senderId, byte[] data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        deliver(members(groupId), null, senderId, TIMConversationType.Group, groupId, Collections.<TIMElem>singletonList(elem));
    }

    /** For the backend stand-in: deletes a group and sends its members the delete-group notice. */
    public static void dismissGroup(String groupId) {
        Collection<TIMManager> to;
        synchronized (LOCK) {
            Set<TIMManager> set = GROUPS.remove(groupId);
            to = set == null ? Collections.<TIMManager>emptyList() : set;
        }
        TIMElem elem = new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId);
        deliver(to, null, "@TIM#SYSTEM", TIMConversationType.Group, groupId, Collections.singletonList(elem));
    }

    /** For the backend stand-in: silences a member of a group, as the group's owner would. */
    public static void mute(String groupId, String who, long seconds) {
        synchronized (LOCK) {
            SILENCED.put(groupId + "/" + who, SystemClock.elapsedRealtime() + seconds * 1000);
        }
    }

    void join(String groupId, TIMCallBack callBack) {
        int code = 0;
        synchronized (LOCK) {
            if (identifier == null) {
                code = 6014;
            } else if (!GROUPS.computeIfAbsent(groupId, k -> new LinkedHashSet<>()).add(this)) {
                code = 10013;
            }
        }
        done(callBack, code, code == 6014 ? "not logged in" : "already group member");
    }

    void quit(String groupId, TIMCallBack callBack) {
        int code = 0;
        synchronized (LOCK) {
            Set<TIMManager> set = GROUPS.get(groupId);
            if (identifier == null) {
                code = 6014;
            } else if (set == null || !set.remove(this)) {
                code = 10007;
            }
        }
        done(callBack, code, code == 6014 ? "not logged in" : "not a group member");
    }

    /**
     * Any logged-in client may silence any member here, unlike the SDK, where only the group's
     * owner or an admin may.
     */
    void silence(String groupId, String who, long seconds, TIMCallBack callBack) {
        if (identifier != null) {
            mute(groupId, who, seconds);
        }
        done(callBack, identifier == null ? 6014 : 0, "not logged in");
    }

    void setNick(String nickName, TIMCallBack callBack) {
        synchronized (LOCK) {
            if (identifier != null) {
                NICKS.put(identifier, nickName);
            }
        }
        done(callBack, identifier == null ? 6014 : 0, "not logged in");
    }

    void send(TIMConversationType type, String peer, final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        String me;
        Collection<TIMManager> to;
        int code = 0;
        synchronized (LOCK) {
            me = identifier;
            Long silencedUntil = SILENCED.get(peer + "/" + me);
            if (me == null) {
                code = 6014;
            } else if (type == TIMConversationType.Group && !members(peer).contains(this)) {
                code = 10007;
            } else if (type == TIMConversationType.Group && silencedUntil != null && silencedUntil > SystemClock.elapsedRealtime()) {
                code = 10017;
            }
            TIMManager target = ONLINE.get(peer);
            // A C2C message to a peer not logged in on a client in this process reaches no one,
            // unlike the SDK, which keeps it for offline delivery.
            to = type == TIMConversationType.Group ? members(peer)
                    : target == null ? Collections.<TIMManager>emptyList() : Collections.singletonList(target);
        }
        if (code != 0) {
            final int error = code;
            onMain(() -> callBack.onError(error, error == 6014 ? "not logged in" : error == 10007 ? "not a group member" : "silenced"));
            return;
        }
        List<TIMElem> out = new ArrayList<>();
        boolean echo = false;
        for (TIMElem elem : message.elems) {
            byte[] data = elem instanceof TIMTextElem ? String.valueOf(((TIMTextElem) elem).getText()).getBytes(StandardCharsets.UTF_8)
                    : elem instanceof TIMCustomElem ? ((TIMCustomElem) elem).getData() : null;
            // Elements other than text and custom are dropped here, unlike the SDK, which sends
            // every element type.
            if (data == null) {
                continue;
            }
            if (type == TIMConversationType.Group) {
                try {
                    byte[] sent = data;
                    data = ImHooks.onGroupMessage(peer, me, data);
                    echo |= data != sent || elem instanceof TIMTextElem;
                } catch (ImHooks.Refused refused) {
                    onMain(() -> callBack.onError(refused.code, refused.desc));
                    return;
                }
            }
            if (elem instanceof TIMTextElem) {
                TIMTextElem text = new TIMTextElem();
                text.setText(new String(data, StandardCharsets.UTF_8));
                out.add(text);
            } else {
                TIMCustomElem custom = new TIMCustomElem();
                custom.setData(data);
                out.add(custom);
            }
        }
        message.sender = me;
        message.self = true;
        message.senderProfile = profile(me);
        message.conversation = getConversation(type, peer);
        onMain(() -> callBack.onSuccess(message));
        deliver(to, echo ? null : this, me, type, type == TIMConversationType.Group ? peer : me, out);
    }

    private void drop() {
        for (Set<TIMManager> set : GROUPS.values()) {
            set.remove(this);
        }
        if (identifier != null && ONLINE.get(identifier) == this) {
            ONLINE.remove(identifier);
        }
        identifier = null;
    }

    private static Collection<TIMManager> members(String groupId) {
        synchronized (LOCK) {
            Set<TIMManager> set = GROUPS.get(groupId);
            return set == null ? Collections.<TIMManager>emptyList() : new ArrayList<>(set);
        }
    }

    private static TIMUserProfile profile(String id) {
        synchronized (LOCK) {
            String nick = NICKS.get(id);
            return new TIMUserProfile(id, nick == null ? "" : nick);
        }
    }

    private static void deliver(Collection<TIMManager> to, TIMManager except, String sender,
                                TIMConversationType type, String peer, List<TIMElem> elems) {
        for (final TIMManager client : to) {
            if (client == except) {
                continue;
            }
            TIMMessage message = new TIMMessage();
            message.elems.addAll(elems);
            message.sender = sender;
            message.senderProfile = profile(sender);
            message.self = sender.equals(client.identifier);
            message.conversation = client.getConversation(type, peer);
            final List<TIMMessage> messages = new ArrayList<>(Collections.singletonList(message));
            onMain(() -> {
                for (TIMMessageListener listener : client.listeners) {
                    if (listener.onNewMessages(messages)) {
                        break;
                    }
                }
            });
        }
    }

    private static void done(final TIMCallBack callBack, final int code, final String desc) {
        onMain(() -> {
            if (code == 0) {
                callBack.onSuccess();
            } else {
                callBack.onError(code, desc);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
