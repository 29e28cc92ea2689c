/*
 * A second user beside the app. The constructor registers the user, logs in over HTTPS for a token
 * and attaches a listener to its own IM client, which records room message codes in heard. get
 * sends token-authenticated GETs. enter fetches an IM signature, logs in, joins the room's group
 * and announces the viewer. send wraps an action and payload as JSON in a custom element, and any
 * IM callback error fails the test.
 */
package com.lorveren.live.anchor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorveren.live.AppHost;
import com.lorveren.live.network.ssl.SslConfig;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Another user's phone beside the app: its own session with the backend and its own IM client. */
final class Phone implements TIMCallBack, TIMValueCallBack<TIMMessage> {
    /**
     * A single client shared by every phone, built with the app's own SslConfig factory, trust
     * manager and hostname verifier.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .sslSocketFactory(SslConfig.sslSocketFactory(), SslConfig.trustManager())
            .hostnameVerifier(SslConfig.hostnameVerifier()).build();
    final String userId;
    /** The room's custom messages this phone received: userAction codes, -1000 for a deleted group. */
    final List<Integer> heard = new CopyOnWriteArrayList<>();
    private final String token;
    private final TIMManager im = new TIMManager();

    Phone(String phone) throws IOException {
        userId = AppHost.registerUser(phone, "secret123");
        // The login body is built by string concatenation; the token is the "token" response
        // header, or null if it is absent.
        token = call(new Request.Builder().post(RequestBody.create(MediaType.parse("application/json"),
                "{\"userName\":\"" + phone + "\",\"password\":\"secret123\"}")), "/v1/login").header("token");
        im.addMessageListener(messages -> {
            for (TIMMessage m : messages) {
                // Only the first element of each message is checked. Group system elements become
                // -1000, custom elements their userAction, and any other kind is ignored.
                if (m.getElement(0) instanceof TIMGroupSystemElem) {
                    heard.add(-1000);
                } else if (m.getElement(0) instanceof TIMCustomElem) {
                    heard.add(new JsonParser().parse(new String(((TIMCustomElem) m.getElement(0)).getData(),
                            StandardCharsets.UTF_8)).getAsJsonObject().get("userAction").getAsInt());
                }
            }
            return false;
        });
    }

    /** The data of a GET, as this user's app receives it. */
    String get(String path) {
        try {
            // The body is read as a string, and IOException is rethrown unchecked so waitFor
            // lambdas can call get.
            return call(new Request.Builder().header("token", token), path).body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Enters a live room as the viewer's screen does: joins its chat group and says so. */
    void enter(String roomId) {
        JsonObject sig = new JsonParser().parse(get("/v1/live/sig")).getAsJsonObject().getAsJsonObject("data");
        TIMUser user = new TIMUser();
        user.setIdentifier(userId);
        // This phone receives the login and join callbacks, so a failure in either throws from
        // onError.
        im.login(1, user, sig.get("sig").getAsString(), this);
        TIMGroupManager.of(im).applyJoinGroup(roomId, "", this);
        // Action 1 carries the viewer's id, the nickname "viewer" and level 1; the anchor's screen
        // shows that nickname in its join line.
        send(roomId, 1, "{\"id\":\"" + userId + "\",\"nickname\":\"viewer\",\"level\":1}");
    }

    void send(String roomId, int action, String payload) {
        // The payload is stored as a JSON string inside the body, not as a nested object, and then
        // sent as UTF-8 bytes.
        JsonObject body = new JsonObject();
        body.addProperty("userAction", action);
        body.addProperty("payload", payload);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(body.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        im.getConversation(TIMConversationType.Group, roomId).sendMessage(message, this);
    }

    private static Response call(Request.Builder request, String path) throws IOException {
        // Each path is appended to one fixed backend base and executed synchronously; the caller
        // receives the open response.
        return HTTP.newCall(request.url("https://api.streamhost.example:18443" + path).build()).execute();
    }

    @Override
    public void onError(int code, String desc) {
        // Any failed IM call fails the test by throwing from the callback.
        throw new AssertionError(code + " " + desc);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onSuccess(TIMMessage message) {
    }
}
