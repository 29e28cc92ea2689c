// Stand-in for the app's backend (gaps/backend.md): its in-memory state and a test's out-of-band calls.
package com.lorveren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMManager;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The backend stand-in's in-memory state (users, sessions, rooms, follows, accounts, ledger,
 * orders, messages) and the out-of-band actions that only a test performs.
 */
public final class Store {
    static final Store INSTANCE = new Store();
    static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        long id;
        String phone, mobile, hash, salt, nickName, avatar = "", idiograph = "", birthday, career, hobby, email;
        int sex, province, city, age, certification = 4, shieldAll = 1;
        boolean certFeePaid, noDisturb, first = true;
        long exp, peas, gold;
        double amount;
    }

    static final class Room {
        long vodId, hostId, category, createTime = now(), liveTime;
        String title = "", cover = "", location = "";
        boolean live = true;
        int videoType = 1, sourceWay = 1;
        final Set<Long> viewers = new LinkedHashSet<>();

        String roomId() {
            return String.valueOf(vodId);
        }
    }

    /** One gift or barrage: sender, anchor, room, gift, count and unit price. */
    static final class Gift {
        long sender, anchor, vodId, giftId, time = now();
        int count, price;
        boolean barrage;
        String name, pic;
    }

    static final class Journal {
        long userId, time = now();
        int type;
        long peas;
        String typeStr;
    }

    static final class Exchange {
        long id, userId, time = now(), salePrice, peas;
        int type, status;
        double amount;
    }

    static final class Order {
        String bizId, packageId, channel, status = "USERPAYING";
        long userId;
        int goodsType;
    }

    static final class Cert {
        String bizNo;
        JsonObject fields;
    }

    static final class Msg {
        long id, userId, fromUser, time = now();
        boolean sys, read;
        String title, content, openView = "", data = "";
        int openType;
    }

    static long nextId = 100000;
    static final Map<Long, User> users = new LinkedHashMap<>();
    static final Map<String, Long> phones = new HashMap<>();
    static final Map<String, Long> sessions = new HashMap<>();
    static final List<String[]> smsOutbox = new ArrayList<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, String> captchas = new LinkedHashMap<>();
    static final Map<Long, Long> passwordPermits = new HashMap<>();
    static final Map<Long, Set<Long>> follows = new HashMap<>();
    static final Map<Long, Set<Long>> blacks = new HashMap<>();
    static final Map<Long, Map<Long, Integer>> shields = new HashMap<>();
    static final Set<String> reports = new LinkedHashSet<>();
    static final Map<Long, Room> rooms = new LinkedHashMap<>();
    static final List<Gift> ledger = new ArrayList<>();
    static final List<Journal> journal = new ArrayList<>();
    static final List<Exchange> exchanges = new ArrayList<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<Long, Cert> certs = new HashMap<>();
    static final List<Msg> msgs = new ArrayList<>();
    static final Map<Long, String> sigs = new HashMap<>();
    static final Map<Long, String> clientIds = new HashMap<>();
    static final Set<String> uploadTokens = new LinkedHashSet<>();
    static final Map<String, Set<Long>> subscriptions = new HashMap<>();
    static final Map<Long, Long> musicDownloads = new HashMap<>();
    static final List<String> analytics = new ArrayList<>();
    static JsonObject seed;

    private Store() {
    }

    static void seed() {
        String text = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).toString();
        seed = new JsonParser().parse(text.replace("{host}", StubBackend.HOST)).getAsJsonObject();
    }

    static JsonArray catalog(String name) {
        return seed.getAsJsonArray(name);
    }

    static JsonObject gift(long giftId) {
        for (JsonElement e : catalog("gifts")) {
            if (e.getAsJsonObject().get("giftId").getAsLong() == giftId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Wall-clock time; Instant is used because Robolectric rewrites System.currentTimeMillis(). */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    static long id() {
        return ++nextId;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String hash(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 10000, 256);
            return Base64.getEncoder().encodeToString(
                    SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void setPassword(User u, String password) {
        byte[] s = new byte[16];
        RANDOM.nextBytes(s);
        u.salt = Base64.getEncoder().encodeToString(s);
        u.hash = hash(password, u.salt);
    }

    static boolean checkPassword(User u, String password) {
        return password != null && u.hash.equals(hash(password, u.salt));
    }

    static User user(long id) {
        User u = users.get(id);
        if (u == null) {
            throw StubBackend.fail("用户不存在");
        }
        return u;
    }

    static User user(String id) {
        try {
            return user(Long.parseLong(id));
        } catch (NumberFormatException e) {
            throw StubBackend.fail("用户不存在");
        }
    }

    static String sendSms(String phone, String purpose) {
        String code = digits(6);
        smsCodes.put(purpose + "|" + phone, code);
        smsOutbox.add(new String[]{phone, purpose, code});
        return code;
    }

    static boolean useSms(String phone, String purpose, String code) {
        String key = purpose + "|" + phone;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    static boolean useCaptcha(String answer) {
        return answer != null && captchas.values().removeIf(a -> a.equalsIgnoreCase(answer.trim()));
    }

    static Set<Long> set(Map<Long, Set<Long>> m, long key) {
        return m.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    static boolean follows(long a, long b) {
        return set(follows, a).contains(b);
    }

    static int fansNum(long id) {
        int n = 0;
        for (Set<Long> s : follows.values()) {
            if (s.contains(id)) {
                n++;
            }
        }
        return n;
    }

    static boolean blocked(long owner, long target) {
        return set(blacks, owner).contains(target);
    }

    static int level(User u) {
        return (int) (1 + u.exp / 1000);
    }

    static String showName(User u) {
        return u.nickName;
    }

    static Room liveRoomOf(long hostId) {
        for (Room r : rooms.values()) {
            if (r.hostId == hostId && r.live) {
                return r;
            }
        }
        return null;
    }

    static Msg message(long userId, boolean sys, String title, String content, long fromUser) {
        Msg m = new Msg();
        m.id = id();
        m.userId = userId;
        m.sys = sys;
        m.title = title;
        m.content = content;
        m.fromUser = fromUser;
        msgs.add(m);
        return m;
    }

    static void credit(User u, long peas, int type, String typeStr) {
        u.peas += peas;
        Journal j = new Journal();
        j.userId = u.id;
        j.type = type;
        j.peas = peas;
        j.typeStr = typeStr;
        journal.add(j);
    }

    /** The UserInfo bean (beans/response/UserInfo) of a user. */
    static JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("hyipUserId", String.valueOf(u.id));
        o.addProperty("nickName", u.nickName);
        o.addProperty("showName", showName(u));
        o.addProperty("username", u.phone);
        o.addProperty("mobile", u.mobile);
        o.addProperty("avatar", u.avatar);
        o.addProperty("sex", u.sex);
        o.addProperty("idiograph", u.idiograph);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("age", u.age);
        o.addProperty("birthday", u.birthday);
        o.addProperty("career", u.career);
        o.addProperty("hobby", u.hobby);
        o.addProperty("email", u.email);
        o.addProperty("level", level(u));
        o.addProperty("certification", u.certification);
        o.addProperty("noDisturb", u.noDisturb);
        o.addProperty("first", u.first);
        return o;
    }

    /** The LiveInfo bean of a room as a viewer (or nobody) sees it. */
    static JsonObject liveInfo(Room r, User viewer) {
        User h = users.get(r.hostId);
        boolean f = viewer != null && follows(viewer.id, h.id);
        JsonObject o = new JsonObject();
        o.addProperty("userId", String.valueOf(h.id));
        o.addProperty("vodId", String.valueOf(r.vodId));
        o.addProperty("roomId", r.roomId());
        o.addProperty("imGroupcode", r.roomId());
        o.addProperty("type", r.live ? 0 : 1);
        o.addProperty("state", r.live ? 1 : 0);
        o.addProperty("sourceWay", r.sourceWay);
        o.addProperty("videoType", r.videoType);
        o.addProperty("pullUrl", "rtmp://127.0.0.1/live/" + r.vodId);
        o.addProperty("playBackUrl", "http://127.0.0.1/vod/" + r.vodId + ".mp4");
        if (viewer != null && viewer.id == h.id) {
            o.addProperty("publishUrl", "rtmp://127.0.0.1/publish/" + r.vodId);
        }
        o.addProperty("surfaceImg", r.cover);
        o.addProperty("title", r.title);
        o.addProperty("headImg", h.avatar);
        o.addProperty("nickName", h.nickName);
        o.addProperty("signature", h.idiograph);
        o.addProperty("level", level(h));
        o.addProperty("grade", level(h));
        o.addProperty("sex", h.sex);
        o.addProperty("viewNum", r.viewers.size());
        o.addProperty("location", r.location);
        o.addProperty("createTime", time(r.createTime));
        o.addProperty("liveTime", r.live ? (now() - r.createTime) / 1000 : r.liveTime);
        o.addProperty("isFollowed", f);
        o.addProperty("isConcern", f);
        o.addProperty("isCurrentUser", viewer != null && viewer.id == h.id);
        o.add("rewindUrls", new JsonArray());
        return o;
    }

    static Room newRoom(User host, long vodId, String title, String cover, String location, long category) {
        for (Room r : rooms.values()) {
            if (r.hostId == host.id && r.live) {
                finish(r);
            }
        }
        Room r = new Room();
        r.vodId = vodId;
        r.hostId = host.id;
        r.title = title == null ? "" : title;
        r.cover = cover == null ? host.avatar : cover;
        r.location = location == null ? "" : location;
        r.category = category;
        rooms.put(r.vodId, r);
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
            User fan = users.get(e.getKey());
            Map<Long, Integer> sh = shields.get(fan.id);
            boolean on = fan.shieldAll == 1 && (sh == null || sh.getOrDefault(host.id, 1) == 1);
            if (e.getValue().contains(host.id) && on && !fan.noDisturb && !blocked(fan.id, host.id)) {
                Msg m = message(fan.id, true, "开播提醒", host.nickName + " 开始直播了", host.id);
                m.openType = 3;
                m.openView = String.valueOf(r.vodId);
            }
        }
        return r;
    }

    static void finish(Room r) {
        r.live = false;
        r.liveTime = (now() - r.createTime) / 1000;
        TIMManager.dismissGroup(r.roomId());
    }

    // ---- out-of-band actions, called by tests only ----

    /** The last SMS code sent to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        for (int i = smsOutbox.size() - 1; i >= 0; i--) {
            if (smsOutbox.get(i)[0].equals(phone)) {
                return smsOutbox.get(i)[2];
            }
        }
        return null;
    }

    /** The answer of the last image captcha issued, or null. */
    public static synchronized String captchaCode() {
        String last = null;
        for (String a : captchas.values()) {
            last = a;
        }
        return last;
    }

    /** The id of the user registered with this phone, or null. */
    public static synchronized String userId(String phone) {
        Long id = phones.get(phone);
        return id == null ? null : String.valueOf(id);
    }

    /** Lets the user's login tokens time out: their next request is answered 1004. */
    public static synchronized void expireSessions(String userId) {
        sessions.values().removeIf(id -> id == Long.parseLong(userId));
    }

    /** Leaves a user with no bound mobile, as an account made elsewhere would be. */
    public static synchronized void unbindMobile(String userId) {
        user(userId).mobile = null;
    }

    /** The splash ad that GET /v1/ad/getinfo answers: its image and link; a null image takes it away. */
    public static synchronized void setAd(String adUrl, String linkAddress) {
        if (adUrl == null) {
            seed.remove("ad");
            return;
        }
        JsonObject ad = new JsonObject();
        ad.addProperty("adUrl", adUrl);
        ad.addProperty("linkAddress", linkAddress);
        seed.add("ad", ad);
    }

    /** Sets a user's Q豆 (peas), coins (gold) and income in yuan (amount). */
    public static synchronized void setBalance(String userId, long peas, long gold, double amount) {
        User u = user(userId);
        u.peas = peas;
        u.gold = gold;
        u.amount = amount;
    }

    /** Passes (true) or fails (false) a user's pending certification, as a reviewer would. */
    public static synchronized void reviewCertification(String userId, boolean pass) {
        User u = user(userId);
        if (u.certification != 1) {
            throw new IllegalStateException("no certification under review for " + userId);
        }
        u.certification = pass ? 2 : 3;
        message(u.id, true, "认证结果", pass ? "您的主播认证已通过" : "您的主播认证未通过", 0);
    }

    /** Marks an order paid, as the payment provider would, and applies its effect once. */
    public static synchronized void markOrderPaid(String bizId) {
        Order o = orders.get(bizId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + bizId);
        }
        if (o.status.equals("SUCCESS")) {
            return;
        }
        o.status = "SUCCESS";
        User u = users.get(o.userId);
        if (o.goodsType == 2) {
            u.certFeePaid = true;
            message(u.id, true, "支付成功", "认证费用已支付", 0);
            return;
        }
        for (JsonElement e : catalog("rechargePackages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(o.packageId)) {
                long n = p.get("peasNum").getAsLong() + p.get("presentedNum").getAsLong();
                credit(u, n, 1, "充值");
                message(u.id, true, "充值成功", "您已成功充值" + n + "Q豆", 0);
            }
        }
    }

    /** The bizId of a user's last order, or null. */
    public static synchronized String lastOrder(String userId) {
        String last = null;
        for (Order o : orders.values()) {
            if (String.valueOf(o.userId).equals(userId)) {
                last = o.bizId;
            }
        }
        return last;
    }

    /** Opens a live room for a user, as the host's broadcast screen would; returns its vodId. */
    public static synchronized String createRoom(String userId, String title, long category) {
        return createRoom(userId, title, category, 1);
    }

    /** The same from a PC streaming tool (sourceWay 0) or the app (1). */
    public static synchronized String createRoom(String userId, String title, long category, int sourceWay) {
        Room r = newRoom(user(userId), id(), title, null, "", category);
        r.sourceWay = sourceWay;
        return String.valueOf(r.vodId);
    }

    /** Silences a viewer of a live room for 10 h, as its host's user card would. */
    public static synchronized void silence(String vodId, String userId) {
        User u = user(userId);
        Room r = rooms.get(Long.parseLong(vodId));
        TIMManager.mute(r.roomId(), userId, 36000);
        JsonObject e = new JsonObject();
        e.addProperty("userid", userId);
        e.addProperty("nickname", u.nickName);
        e.addProperty("level", level(u));
        ImHooks.post(r.roomId(), 106, e.toString());
    }

    /** Ends a live room, as its host would; it stays as a replay. */
    public static synchronized void endRoom(String vodId) {
        Room r = rooms.get(Long.parseLong(vodId));
        if (r != null) {
            finish(r);
        }
    }

    /** Posts an official notice to a user; openType and openView say what its detail link opens. */
    public static synchronized void notice(String userId, String content, int openType, String openView) {
        Msg m = message(Long.parseLong(userId), true, "公告", content, 0);
        m.openType = openType;
        m.openView = openView;
    }

    /** Publishes a client release; its APK is served at the release's downloadUrl. */
    public static synchronized void publishRelease(int versionCode, String versionName, int versionMinCode) {
        JsonObject r = new JsonObject();
        r.addProperty("versionCode", versionCode);
        r.addProperty("versionName", versionName);
        r.addProperty("description", "版本" + versionName);
        r.addProperty("downloadUrl", StubBackend.HOST + "/_files/live-" + versionCode + ".apk");
        r.addProperty("versionMinCode", versionMinCode);
        seed.add("release", r);
        Files.put("live-" + versionCode + ".apk", ("apk " + versionName).getBytes(StandardCharsets.UTF_8));
    }

    /** The push client id bound to a user, or null. */
    public static synchronized String clientId(String userId) {
        return clientIds.get(Long.parseLong(userId));
    }

    /** Sends a notification push to the device bound to the user. */
    public static synchronized void push(String userId, String title, String text) {
        JsonObject p = new JsonObject();
        p.addProperty("msgType", 2);
        p.addProperty("title", title);
        p.addProperty("amsg", text);
        p.addProperty("t", (int) id());
        com.igexin.sdk.PushManager.deliver(clientId(userId), p.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** What the device, click-event and patch reports told the server, oldest first. */
    public static synchronized List<String> analytics() {
        return new ArrayList<>(analytics);
    }
}
