// Stand-in for the app's backend (gaps/backend.md): routes for follows, discovery, rooms, boards and music.
package com.lorveren.stub;

import static com.lorveren.stub.AccountRoutes.page;
import static com.lorveren.stub.StubBackend.HOST;
import static com.lorveren.stub.StubBackend.fail;
import static com.lorveren.stub.StubBackend.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorveren.stub.Store.Gift;
import com.lorveren.stub.Store.Room;
import com.lorveren.stub.Store.User;
import com.lorveren.stub.StubBackend.Ctx;
import com.lorveren.stub.StubBackend.Raw;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Routes of the backend stand-in: follows, blacklist, push shield and reports (backend.md §2.3),
 * discovery (§2.4), the live room (§2.5), boards and gift records (§2.7) and music (§2.11).
 */
final class LiveRoutes {
    private static final Map<Long, byte[]> MUSIC_ZIPS = new HashMap<>();
    private static final Map<Long, Long> PENDING_VODS = new HashMap<>();

    private LiveRoutes() {
    }

    static void register() {
        // §2.3 social
        on("POST /v1/live/concern", c -> {
            User me = c.me();
            boolean follow = c.i("type") == null || c.i("type") != 1;
            String ids = c.s("userId");
            for (String id : (ids == null ? "" : ids).split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                User t = Store.user(id.trim());
                if (!follow) {
                    Store.set(Store.follows, me.id).remove(t.id);
                } else if (t == me) {
                    throw fail("不能关注自己");
                } else if (Store.blocked(t.id, me.id)) {
                    throw fail("对方已将你拉黑，无法关注");
                } else if (Store.set(Store.follows, me.id).add(t.id)) {
                    Store.message(t.id, false, "关注", Store.showName(me) + " 关注了你", me.id);
                }
            }
            return null;
        });
        on("GET /v1/live/concerns/{userId}", c -> {
            User me = c.me();
            User u = Store.user(c.var(0));
            List<Long> ids = new ArrayList<>();
            if (c.qInt("type", 0) == 0) {
                ids.addAll(Store.set(Store.follows, u.id));
            } else {
                for (Map.Entry<Long, Set<Long>> e : Store.follows.entrySet()) {
                    if (e.getValue().contains(u.id)) {
                        ids.add(e.getKey());
                    }
                }
            }
            Collections.reverse(ids);
            JsonArray a = new JsonArray();
            for (long id : page(ids, c.qInt("p", 1), 20)) {
                User f = Store.users.get(id);
                JsonObject o = brief(f);
                o.addProperty("nickName", f.nickName);
                o.addProperty("sex", f.sex);
                o.addProperty("isSelf", f == me);
                o.addProperty("isConcern", Store.follows(me.id, f.id));
                a.add(o);
            }
            return a;
        });
        on("PUT /v1/live/black", c -> {
            User me = c.me();
            User t = Store.user(c.s("userId"));
            if (t == me) {
                throw fail("不能拉黑自己");
            }
            if (c.i("type") != null && c.i("type") == 1) {
                Store.set(Store.blacks, me.id).add(t.id);
                Store.set(Store.follows, me.id).remove(t.id);
                return "拉黑成功";
            }
            Store.set(Store.blacks, me.id).remove(t.id);
            return "已取消拉黑";
        });
        on("GET /v1/live/black/{userId}/{page}", c -> {
            List<Long> ids = new ArrayList<>(Store.set(Store.blacks, c.me().id));
            Collections.reverse(ids);
            JsonArray a = new JsonArray();
            for (long id : page(ids, (int) c.varLong(1), 20)) {
                JsonObject o = brief(Store.users.get(id));
                o.addProperty("showName", Store.showName(Store.users.get(id)));
                a.add(o);
            }
            return a;
        });
        on("GET /v1/live/shield/concerns", c -> {
            User me = c.me();
            List<Long> ids = new ArrayList<>(Store.set(Store.follows, me.id));
            JsonArray a = new JsonArray();
            for (long id : page(ids, c.qInt("p", 0) + 1, 20)) {
                User f = Store.users.get(id);
                JsonObject o = brief(f);
                o.addProperty("nickName", f.nickName);
                o.addProperty("sex", f.sex);
                o.addProperty("shieldType", shields(me).getOrDefault(id, 1));
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", me.shieldAll == 1 ? 0 : 1); // 1: all shielded, as the header shows it
            o.add("shieldConcernDtos", a);
            return o;
        });
        on("PUT /v1/live/shield", c -> {
            User me = c.me();
            int type = c.i("type") == null ? 0 : c.i("type");
            Map<Long, Integer> sh = shields(me);
            if (type == 2 || type == 3) {
                me.shieldAll = type == 2 ? 0 : 1;
                for (long id : Store.set(Store.follows, me.id)) {
                    sh.put(id, me.shieldAll);
                }
            } else {
                for (String id : String.valueOf(c.s("userIds")).split(",")) {
                    if (id.trim().matches("\\d+")) {
                        sh.put(Long.parseLong(id.trim()), type);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("shieldType", me.shieldAll == 1 ? 0 : 1);
            return o;
        });
        on("POST /v1/live/report/{userId}/{type}", c -> {
            User me = c.me();
            User t = Store.user(c.var(0));
            if (t == me) {
                throw fail("不能举报自己");
            }
            Store.reports.add(me.id + ">" + t.id);
            return null;
        });

        // §2.4 discovery
        on("GET /v1/live/category", c -> Store.catalog("categories"));
        on("GET /v1/live/rooms", c -> {
            long category = c.q("category") == null ? 0 : Long.parseLong(c.q("category"));
            return rooms(c.meOrNull(), r -> category == 0 || r.category == category);
        });
        on("GET /v1/live/fans/0", c -> {
            User me = c.me();
            return rooms(me, r -> Store.follows(me.id, r.hostId));
        });
        on("GET /v1/live/banners", c -> Store.catalog("banners"));
        on("GET /v1/broadcast/recommendlist", c -> {
            User me = c.meOrNull();
            List<User> list = new ArrayList<>();
            for (User u : Store.users.values()) {
                if (me == null || u != me && !Store.follows(me.id, u.id) && !Store.blocked(me.id, u.id)
                        && !Store.blocked(u.id, me.id)) {
                    list.add(u);
                }
            }
            list.sort((a, b) -> Store.liveRoomOf(a.id) != null ^ Store.liveRoomOf(b.id) != null
                    ? (Store.liveRoomOf(a.id) != null ? -1 : 1) : Store.fansNum(b.id) - Store.fansNum(a.id));
            JsonArray a = new JsonArray();
            for (User u : page(list, Math.max(1, c.qInt("pageIndex", 1)), c.qInt("pageSize", 10))) {
                JsonObject o = brief(u);
                o.addProperty("nickName", u.nickName);
                o.addProperty("garde", Store.level(u));
                o.addProperty("fansNum", Store.fansNum(u.id));
                a.add(o);
            }
            return a;
        });
        on("GET /v1/broadcast/search", c -> {
            User me = c.me();
            String key = c.q("keyword") == null ? "" : c.q("keyword").trim();
            List<User> list = new ArrayList<>();
            for (User u : Store.users.values()) {
                if (!key.isEmpty() && (u.nickName.contains(key) || String.valueOf(u.id).equals(key))
                        && !Store.blocked(u.id, me.id)) {
                    list.add(u);
                }
            }
            JsonArray a = new JsonArray();
            for (User u : page(list, c.qInt("p", 1), c.qInt("pageSize", 20))) {
                Room r = Store.liveRoomOf(u.id);
                JsonObject o = new JsonObject();
                o.addProperty("userId", String.valueOf(u.id));
                o.addProperty("hostId", String.valueOf(u.id));
                o.addProperty("nickName", u.nickName);
                o.addProperty("qbName", u.nickName);
                o.addProperty("headImg", u.avatar);
                o.addProperty("grade", Store.level(u));
                o.addProperty("sex", u.sex);
                o.addProperty("signature", u.idiograph);
                o.addProperty("isConcern", Store.follows(me.id, u.id));
                o.addProperty("isCurrentUser", u == me);
                o.addProperty("state", r != null ? 1 : 0);
                if (r != null) {
                    o.add("liveInfo", Store.liveInfo(r, me));
                    o.addProperty("vodId", String.valueOf(r.vodId));
                    o.addProperty("liveTime", (Store.now() - r.createTime) / 1000);
                }
                a.add(o);
            }
            return a;
        });
        on("GET /v1/notice/list", c -> {
            User me = c.me();
            JsonArray a = new JsonArray();
            for (JsonElement e : page(list(Store.catalog("notices")), c.qInt("page", 1), 20)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                Set<Long> subs = Store.subscriptions.get(o.get("id").getAsString());
                o.addProperty("subscribe", subs != null && subs.contains(me.id) ? 1 : 0);
                a.add(o);
            }
            return a;
        });
        on("GET /v1/notice/subscribe", c -> {
            User me = c.me();
            String mobile = c.q("mobile") != null ? c.q("mobile") : me.mobile;
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw fail("请先绑定手机号");
            }
            boolean known = false;
            for (JsonElement e : Store.catalog("notices")) {
                known |= e.getAsJsonObject().get("id").getAsString().equals(c.q("noticeId"));
            }
            if (!known) {
                throw fail("预告不存在");
            }
            Store.subscriptions.computeIfAbsent(c.q("noticeId"), k -> new java.util.LinkedHashSet<>()).add(me.id);
            return "订阅成功";
        });

        // §2.5 live room
        on("GET /v1/live/config", c -> Store.seed.get("config"));
        on("GET /v1/live/sig", c -> {
            User me = c.me();
            JsonObject o = new JsonObject();
            o.addProperty("sig", Store.sigs.computeIfAbsent(me.id, k -> Store.randomToken()));
            return o;
        });
        on("GET /v1/live/gifts", c -> Store.catalog("gifts"));
        on("GET /v1/live/upgrade/{version}", c -> null);
        on("GET /v1/live/message", c -> Store.catalog("roomMessages"));
        on("GET /v1/live/activity/status", c -> Store.seed.get("activity"));
        on("GET /v1/live/room/user/{userId}", c -> liveUser(c.me(), Store.user(c.var(0))));
        on("GET /v1/live/room/avatar/{userId}/{roomId}", c -> liveUser(c.me(), Store.user(c.var(0))));
        on("GET /v1/live/status/app/{vodId}/{type}", c -> {
            Room r = Store.rooms.get(c.varLong(0));
            JsonObject o = new JsonObject();
            o.addProperty("visible", r != null && (r.live || c.varLong(1) == 1) ? 1 : 0);
            return o;
        });
        on("GET /v1/live/share/{vodId}/{userId}", c -> {
            Room r = room(c);
            User h = Store.users.get(r.hostId);
            JsonObject o = new JsonObject();
            o.addProperty("title", h.nickName + "正在直播");
            o.addProperty("desc", r.title);
            o.addProperty("url", HOST + "/wap/share-" + r.vodId + ".html");
            o.addProperty("icon", h.avatar);
            return o;
        });
        on("GET /v1/live/share/callback/{sharer}/{vodId}/{anchor}/{channel}", c -> {
            c.me();
            room(c);
            return null;
        });
        on("POST /v1/live/vodid", c -> {
            User me = anchor(c);
            long vodId = Store.id();
            PENDING_VODS.put(me.id, vodId);
            return create(vodId, "", "");
        });
        on("POST /v1/live/room", c -> {
            User me = anchor(c);
            Long pending = PENDING_VODS.remove(me.id);
            Room r = Store.newRoom(me, pending == null ? Store.id() : pending, c.s("title"), c.s("surfaceImg"),
                    c.s("location"), 0);
            return create(r.vodId, r.title, r.cover);
        });
        on("PUT /v1/heartbeat/{id}", c -> {
            Room r = Store.rooms.get(c.body().has("vodId") ? c.body().get("vodId").getAsLong() : -1);
            if (r == null || r.hostId != c.me().id || !r.live) {
                throw fail("直播已结束");
            }
            return null;
        });
        on("PUT /v1/live/video/{vodId}", c -> {
            own(c);
            return null;
        });
        on("PUT /v1/live/room/{vodId}", c -> {
            Room r = own(c);
            if (r.live) {
                Store.finish(r);
                // as the anchor's end dialog says: under a minute is not kept, under five is private
                if (r.liveTime < 60) {
                    Store.rooms.remove(r.vodId);
                } else if (r.liveTime < 300) {
                    r.videoType = 0;
                }
            }
            return null;
        });
        on("PUT /v1/live/video/{vodId}/{videoType}", c -> {
            own(c).videoType = (int) c.varLong(1);
            return null;
        });
        on("DELETE /v1/live/video/{vodId}", c -> {
            Store.rooms.remove(own(c).vodId);
            return null;
        });
        on("GET /v1/live/rooms/{lastId}/{userId}", c -> {
            User me = c.me();
            User u = Store.user(c.var(1));
            long last = c.varLong(0);
            List<Room> list = new ArrayList<>();
            for (Room r : Store.rooms.values()) {
                if (r.hostId == u.id && (last == 0 || r.vodId < last) && (r.videoType == 1 || u == me)) {
                    list.add(0, r);
                }
            }
            JsonArray a = new JsonArray();
            for (Room r : page(list, 1, 10)) {
                a.add(Store.liveInfo(r, me));
            }
            return a;
        });

        // §2.7 boards and gift records
        on("GET /v1/board/leader", c -> {
            User me = c.me();
            boolean anchors = c.qInt("id", 1) == 1;
            Map<Long, Long> sums = new LinkedHashMap<>();
            for (Gift g : Store.ledger) {
                if (g.time >= since(c.q("type"))) {
                    sums.merge(anchors ? g.anchor : g.sender, (long) g.count * g.price, Long::sum);
                }
            }
            return board(me, sums, c.qInt("page", 1), c.qInt("size", 20));
        });
        on("GET /v1/board/fans", c -> {
            User me = c.me();
            User anchor = Store.user(c.q("userid"));
            Map<Long, Long> sums = new LinkedHashMap<>();
            for (Gift g : Store.ledger) {
                if (g.anchor == anchor.id && g.time >= since(c.q("type"))) {
                    sums.merge(g.sender, (long) g.count * g.price, Long::sum);
                }
            }
            return board(me, sums, c.qInt("page", 1), c.qInt("size", 20));
        });
        on("GET /v1/gold/gift/send/record/{p}/{size}", c -> {
            User me = c.me();
            List<Gift> list = new ArrayList<>();
            int barrages = 0;
            for (Gift g : Store.ledger) {
                if (g.sender == me.id) {
                    if (g.barrage) {
                        barrages++;
                    } else {
                        list.add(0, g);
                    }
                }
            }
            JsonArray a = new JsonArray();
            for (Gift g : page(list, (int) c.varLong(0), (int) c.varLong(1))) {
                JsonObject o = giftRow(g, Store.users.get(g.anchor));
                o.addProperty("giftType", giftType(g));
                o.addProperty("giftName", g.name);
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("barrageNum", String.valueOf(barrages));
            o.add("gifts", a);
            return o;
        });
        on("GET /v1/gold/gift/recevie/record/{p}/{size}", c -> {
            User me = c.me();
            List<Gift> list = new ArrayList<>();
            for (Gift g : Store.ledger) {
                if (g.anchor == me.id) {
                    list.add(0, g);
                }
            }
            JsonArray a = new JsonArray();
            for (Gift g : page(list, (int) c.varLong(0), (int) c.varLong(1))) {
                JsonObject o = giftRow(g, Store.users.get(g.sender));
                o.addProperty("giftPrice", String.valueOf(g.price));
                o.addProperty("giftNum", String.valueOf(g.count));
                a.add(o);
            }
            return a;
        });
        on("GET /v1/gold/gift/recevie/bill", c -> {
            User me = c.me();
            Map<String, JsonObject> bills = new LinkedHashMap<>();
            for (Gift g : Store.ledger) {
                if (g.anchor == me.id) {
                    JsonObject b = bills.computeIfAbsent(g.name, k -> new JsonObject());
                    b.addProperty("giftName", g.name);
                    b.addProperty("giftType", giftType(g));
                    b.addProperty("giftPic", g.pic);
                    long n = b.has("giftNum") ? b.get("giftNum").getAsLong() : 0;
                    b.addProperty("giftNum", String.valueOf(n + g.count));
                }
            }
            JsonArray a = new JsonArray();
            bills.values().forEach(a::add);
            return a;
        });

        // §2.11 music
        on("GET /v1/live/music/recommend", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : Store.catalog("music")) {
                a.add(music(e.getAsJsonObject()));
            }
            return a;
        });
        on("GET /v1/live/music", c -> {
            String key = c.q("keyWords") == null ? "" : c.q("keyWords").trim();
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : Store.catalog("music")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("title").getAsString().contains(key) || m.get("singer").getAsString().contains(key)) {
                    found.add(music(m));
                }
            }
            JsonArray a = new JsonArray();
            page(found, c.qInt("p", 1), 20).forEach(a::add);
            JsonObject o = new JsonObject();
            o.add("result", a);
            o.addProperty("total", found.size());
            return o;
        });
        on("POST /v1/live/music/{id}", c -> {
            c.me();
            Store.musicDownloads.merge(c.varLong(0), 1L, Long::sum);
            return "ok";
        });
        on("GET /_music/{file}", c -> {
            long id = Long.parseLong(c.var(0).replace(".zip", ""));
            for (JsonElement e : Store.catalog("music")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    return new Raw(200, "application/zip", musicZip(e.getAsJsonObject()));
                }
            }
            return new Raw(404, "text/plain", new byte[0]);
        });
    }

    interface RoomFilter {
        boolean test(Room r);
    }

    /** Rooms a viewer may see: live first, then public replays; blocked anchors left out. */
    private static JsonArray rooms(User viewer, RoomFilter filter) {
        List<Room> list = new ArrayList<>();
        for (Room r : Store.rooms.values()) {
            boolean visible = r.videoType == 1 || viewer != null && viewer.id == r.hostId;
            boolean blocked = viewer != null && (Store.blocked(viewer.id, r.hostId) || Store.blocked(r.hostId, viewer.id));
            if (visible && !blocked && filter.test(r)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> a.live != b.live ? (a.live ? -1 : 1) : Long.compare(b.createTime, a.createTime));
        JsonArray a = new JsonArray();
        for (Room r : list) {
            a.add(Store.liveInfo(r, viewer));
        }
        return a;
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    private static JsonObject brief(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", String.valueOf(u.id));
        o.addProperty("headImg", u.avatar);
        o.addProperty("level", Store.level(u));
        o.addProperty("signature", u.idiograph);
        return o;
    }

    private static Map<Long, Integer> shields(User u) {
        return Store.shields.computeIfAbsent(u.id, k -> new HashMap<>());
    }

    private static JsonObject liveUser(User me, User u) {
        int broadcasts = 0;
        long total = 0;
        for (Room r : Store.rooms.values()) {
            if (r.hostId == u.id) {
                broadcasts++;
                total += r.live ? (Store.now() - r.createTime) / 1000 : r.liveTime;
            }
        }
        Room live = Store.liveRoomOf(u.id);
        boolean f = Store.follows(me.id, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("userId", String.valueOf(u.id));
        o.addProperty("headImg", u.avatar);
        o.addProperty("nickName", u.nickName);
        o.addProperty("qbname", u.nickName);
        o.addProperty("surfaceImg", live != null ? live.cover : u.avatar);
        o.addProperty("sigNature", u.idiograph);
        o.addProperty("gender", u.sex);
        o.addProperty("sex", u.sex);
        o.addProperty("goldNum", u.gold);
        o.addProperty("concernNum", Store.set(Store.follows, u.id).size());
        o.addProperty("fansNum", Store.fansNum(u.id));
        o.addProperty("broadcastNum", broadcasts);
        o.addProperty("totalLiveTime", total);
        o.addProperty("ifForbid", false);
        o.addProperty("ifSelf", me == u);
        o.addProperty("ifShield", Store.blocked(me.id, u.id));
        o.addProperty("ifConcern", f);
        o.addProperty("isFollowed", f);
        o.addProperty("level", Store.level(u));
        return o;
    }

    private static Room room(Ctx c) {
        Room r = Store.rooms.get(c.varLong(c.vars.size() == 2 ? 0 : 1));
        if (r == null) {
            throw fail("直播不存在");
        }
        return r;
    }

    private static Room own(Ctx c) {
        Room r = Store.rooms.get(c.varLong(0));
        if (r == null || r.hostId != c.me().id) {
            throw fail("直播不存在");
        }
        return r;
    }

    private static User anchor(Ctx c) {
        User me = c.me();
        if (me.certification != 2) {
            throw fail("请先完成主播认证");
        }
        return me;
    }

    private static JsonObject create(long vodId, String title, String cover) {
        JsonObject o = new JsonObject();
        o.addProperty("type", 1);
        o.addProperty("vodId", String.valueOf(vodId));
        o.addProperty("roomId", String.valueOf(vodId));
        o.addProperty("publishUrl", "rtmp://127.0.0.1/publish/" + vodId);
        o.addProperty("description", title);
        o.addProperty("surfaceImg", cover);
        return o;
    }

    /** Start of the current day, week (Monday) or month. */
    private static long since(String period) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if ("week".equals(period)) {
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if ("month".equals(period)) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        return cal.getTimeInMillis();
    }

    private static JsonObject board(User me, Map<Long, Long> sums, int page, int size) {
        List<Map.Entry<Long, Long>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray a = new JsonArray();
        JsonObject mine = null;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = rankUser(me, Store.users.get(rows.get(i).getKey()), i + 1, rows.get(i).getValue());
            if (i >= (page - 1) * size && i < page * size) {
                a.add(o);
            }
            if (rows.get(i).getKey() == me.id) {
                mine = o;
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", a);
        o.add("myDetail", mine != null ? mine : rankUser(me, me, 0, 0));
        return o;
    }

    private static JsonObject rankUser(User me, User u, int rank, long num) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", String.valueOf(u.id));
        o.addProperty("rank", rank);
        o.addProperty("num", num);
        o.addProperty("nickName", u.nickName);
        o.addProperty("level", Store.level(u));
        o.addProperty("headImg", u.avatar);
        o.addProperty("gender", u.sex);
        o.addProperty("follow", Store.follows(me.id, u.id));
        return o;
    }

    private static int giftType(Gift g) {
        if (g.barrage) {
            return 6;
        }
        JsonObject gift = Store.gift(g.giftId);
        return gift != null && gift.get("ifCombo").getAsInt() == 1 ? 7 : 0;
    }

    private static JsonObject giftRow(Gift g, User other) {
        JsonObject o = new JsonObject();
        o.addProperty("giftPic", g.pic);
        o.addProperty("date", Store.time(g.time));
        o.addProperty("userid", String.valueOf(other.id));
        o.addProperty("avatar", other.avatar);
        o.addProperty("nickname", other.nickName);
        return o;
    }

    private static JsonObject music(JsonObject m) throws Exception {
        JsonObject o = m.deepCopy();
        o.addProperty("musicLink", HOST + "/_music/" + m.get("id").getAsLong() + ".zip");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(musicZip(m));
        o.addProperty("md5Code", String.format("%032x", new BigInteger(1, md5)));
        return o;
    }

    /** A zip with a silent MP3 and its KRC lyrics (4-byte header, zlib text), made once per track. */
    private static byte[] musicZip(JsonObject m) throws Exception {
        long id = m.get("id").getAsLong();
        byte[] cached = MUSIC_ZIPS.get(id);
        if (cached != null) {
            return cached;
        }
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        StringBuilder lyric = new StringBuilder("[ti:" + m.get("title").getAsString() + "]\r\n[ar:"
                + m.get("singer").getAsString() + "]\r\n");
        for (int i = 0; i < 12; i++) {
            lyric.append('[').append(i * 1000).append(",1000]<0,500,0>").append(m.get("title").getAsString())
                    .append("<500,500,0>").append(i + 1).append("\r\n");
        }
        Deflater deflater = new Deflater();
        deflater.setInput(lyric.toString().getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream krc = new ByteArrayOutputStream();
        krc.write("krc1".getBytes(StandardCharsets.US_ASCII));
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            krc.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry(id + ".mp3");
            entry.setTime(0);
            zip.putNextEntry(entry);
            for (int i = 0; i < 460; i++) {
                zip.write(frame);
            }
            entry = new ZipEntry(id + ".krc");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(krc.toByteArray());
        }
        MUSIC_ZIPS.put(id, out.toByteArray());
        return out.toByteArray();
    }
}
