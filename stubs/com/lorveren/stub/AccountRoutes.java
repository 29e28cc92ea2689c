// Stand-in for the app's backend (gaps/backend.md): routes for accounts, profile, settings and messages.
package com.lorveren.stub;

import static com.lorveren.stub.StubBackend.HOST;
import static com.lorveren.stub.StubBackend.fail;
import static com.lorveren.stub.StubBackend.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorveren.stub.Store.Msg;
import com.lorveren.stub.Store.User;
import com.lorveren.stub.StubBackend.Raw;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Routes of the backend stand-in: login, registration, passwords (backend.md §2.1), profile and
 * settings (§2.2), the message centre (§2.10), bootstrap (§2.12) and the served files.
 */
final class AccountRoutes {
    private static final String[] CERT_TEXT = {"", "审核中", "认证成功", "认证失败", "马上认证"};
    private static byte[] placeholderPng;

    private AccountRoutes() {
    }

    static void register() {
        on("POST /v1/login", c -> {
            Long id = Store.phones.get(c.s("userName"));
            User u = id == null ? null : Store.users.get(id);
            if (u == null || !Store.checkPassword(u, c.s("password"))) {
                throw fail("用户名或密码错误");
            }
            String token = Store.randomToken();
            Store.sessions.put(token, u.id);
            c.header("token", token);
            JsonObject info = Store.userInfo(u);
            u.first = false;
            return info;
        });
        on("POST /v1/captcha/phone", c -> {
            String phone = c.s("phone");
            if (!validPhone(phone)) {
                throw fail("请输入正确的手机号");
            }
            if (Store.phones.containsKey(phone)) {
                throw fail("该手机号已注册");
            }
            Store.sendSms(phone, "register");
            return null;
        });
        on("POST /v1/users", c -> {
            String phone = c.s("userName");
            String password = c.s("password");
            if (!validPhone(phone)) {
                throw fail("请输入正确的手机号");
            }
            if (Store.phones.containsKey(phone)) {
                throw fail("该手机号已注册");
            }
            if (password == null || password.length() < 6) {
                throw fail("密码至少6位");
            }
            if (!Store.useSms(phone, "register", c.s("captcha"))) {
                throw fail("验证码错误或已过期");
            }
            User u = new User();
            u.id = Store.id();
            u.phone = phone;
            u.mobile = phone;
            u.nickName = "用户" + phone.substring(phone.length() - 4);
            Store.setPassword(u, password);
            Store.users.put(u.id, u);
            Store.phones.put(phone, u.id);
            Msg m = Store.message(u.id, true, "欢迎", "欢迎加入，开启你的直播之旅吧！", 0);
            m.openType = 2;
            m.openView = StubBackend.HOST + "/wap/live-convention-live.html";
            return null;
        });
        on("GET /v1/uc/passwordcaptcha/img", c -> {
            String id = Store.randomToken();
            Store.captchas.put(id, Store.digits(4));
            JsonObject o = new JsonObject();
            o.addProperty("img", HOST + "/_captcha/" + id + ".png");
            return o;
        });
        on("GET /_captcha/{id}", c -> {
            String answer = Store.captchas.get(c.var(0).replace(".png", ""));
            return answer == null ? new Raw(404, "text/plain", new byte[0]) : png(answer);
        });
        on("POST /v1/uc/passwordcaptcha/phone", c -> {
            String phone = c.s("userName");
            if (!Store.useCaptcha(c.s("captcha"))) {
                throw fail("图形验证码错误");
            }
            if (!Store.phones.containsKey(phone)) {
                throw fail("该手机号未注册");
            }
            Store.sendSms(phone, "reset");
            return null;
        });
        on("POST /v1/uc/forgotpass", c -> {
            String phone = c.s("userName");
            Long id = Store.phones.get(phone);
            if (id == null) {
                throw fail("该手机号未注册");
            }
            if (!Store.useSms(phone, "reset", c.s("captcha"))) {
                throw fail("验证码错误或已过期");
            }
            setNewPassword(Store.users.get(id), c.s("newpassword"));
            return null;
        });
        on("GET /v1/uc/getbindphone", c -> c.me().mobile);
        on("POST /v1/uc/updatepassword/phone", c -> {
            User u = c.me();
            if (!Store.useCaptcha(c.s("captcha"))) {
                throw fail("图形验证码错误");
            }
            if (u.mobile == null) {
                throw fail("请先绑定手机号");
            }
            Store.sendSms(u.mobile, "change");
            return null;
        });
        on("POST /v1/uc/checkpass/captcha", c -> {
            User u = c.me();
            if (!Store.useSms(u.mobile, "change", c.s("captcha"))) {
                throw fail("验证码不正确");
            }
            return null;
        });
        on("POST /v1/uc/newpass", c -> {
            User u = c.me();
            if (!Store.checkPassword(u, c.s("oldpassword"))) {
                throw fail("原密码错误");
            }
            setNewPassword(u, c.s("newpassword"));
            return null;
        });
        on("POST /v1/signout", c -> {
            c.me();
            Store.sessions.remove(c.token());
            return null;
        });

        // §2.2 profile and settings
        on("GET /v1/users/{id}", c -> {
            User me = c.me();
            User u = Store.user(c.var(0));
            JsonObject o = Store.userInfo(u);
            if (u != me) {
                o.remove("mobile");
                o.remove("email");
                o.remove("first");
            }
            return o;
        });
        on("PUT /v1/users", c -> {
            User u = c.me();
            JsonObject b = c.body();
            if (b.has("nickName")) {
                String n = c.s("nickName").trim();
                if (n.isEmpty()) {
                    throw fail("昵称不能为空");
                }
                u.nickName = n;
            }
            if (b.has("avatar")) {
                u.avatar = c.s("avatar");
            }
            if (b.has("idiograph")) {
                u.idiograph = c.s("idiograph");
            }
            if (b.has("birthday")) {
                u.birthday = c.s("birthday");
            }
            if (b.has("career")) {
                u.career = c.s("career");
            }
            if (b.has("hobby")) {
                u.hobby = c.s("hobby");
            }
            u.sex = b.has("sex") ? c.i("sex") : u.sex;
            u.age = b.has("age") ? c.i("age") : u.age;
            u.province = b.has("province") ? c.i("province") : u.province;
            u.city = b.has("city") ? c.i("city") : u.city;
            return null;
        });
        on("GET /v1/live/user/{id}", c -> {
            User me = c.me();
            User u = Store.user(c.var(0));
            JsonObject o = new JsonObject();
            o.addProperty("userId", String.valueOf(u.id));
            o.addProperty("concernNum", Store.set(Store.follows, u.id).size());
            o.addProperty("fansNum", Store.fansNum(u.id));
            o.addProperty("isSelf", me == u);
            o.addProperty("ifConcern", Store.follows(me.id, u.id));
            o.addProperty("ifShield", Store.blocked(me.id, u.id));
            o.addProperty("ifReport", Store.reports.contains(me.id + ">" + u.id));
            return o;
        });
        on("GET /v1/live/identify", c -> {
            User u = c.me();
            JsonObject o = new JsonObject();
            o.addProperty("type", u.certification);
            o.addProperty("description", CERT_TEXT[u.certification]);
            return o;
        });
        on("GET /v1/uc/level", c -> {
            User u = c.me();
            JsonObject o = new JsonObject();
            o.addProperty("level", Store.level(u));
            o.addProperty("exp", u.exp);
            o.addProperty("upexp", Store.level(u) * 1000);
            return o;
        });
        on("POST /v1/uc/nodisturb", c -> {
            User u = c.me();
            u.noDisturb = c.body().has("noDisturb") && c.body().get("noDisturb").getAsBoolean();
            return null;
        });
        on("GET /v1/live/token", c -> {
            c.me();
            String token = Store.randomToken();
            Store.uploadTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("domain", HOST + "/_files");
            o.addProperty("token", token);
            return o;
        });
        on("GET /_files/{key}", c -> {
            byte[] b = Files.get(c.var(0));
            return b == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, type(c.var(0)), b);
        });
        on("GET /_img/{name}", c -> png(""));
        on("GET /wap/{page}", c -> Raw.html("<html><head><meta charset=\"utf-8\"></head><body><h3>"
                + c.var(0) + "</h3><p>本页面为站内说明文本。</p></body></html>"));

        // §2.10 message centre and push binding
        on("GET /v1/push/get/home/data/{userId}", c -> {
            User u = c.me();
            JsonArray a = new JsonArray();
            a.add(home(u, true, "官方消息", 1));
            a.add(home(u, false, "小助手", 2));
            JsonObject service = new JsonObject();
            service.addProperty("title", "客服");
            service.addProperty("content", "常见问题");
            service.addProperty("msgType", 3);
            a.add(service);
            return a;
        });
        on("GET /v1/push/get/sysmsg/{userId}/{page}", c -> {
            JsonArray a = new JsonArray();
            for (Msg m : page(messages(c.me(), true), (int) c.varLong(1), 20)) {
                JsonObject o = msgJson(m);
                o.addProperty("title", m.title);
                o.addProperty("data", m.data);
                a.add(o);
            }
            return a;
        });
        on("GET /v1/push/get/commsg/{userId}/{page}", c -> {
            JsonArray a = new JsonArray();
            for (Msg m : page(messages(c.me(), false), (int) c.varLong(1), 20)) {
                JsonObject o = msgJson(m);
                User from = Store.users.get(m.fromUser);
                if (from != null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("userId", String.valueOf(from.id));
                    f.addProperty("headImg", from.avatar);
                    f.addProperty("showName", Store.showName(from));
                    f.addProperty("sex", from.sex);
                    o.add("user", f);
                }
                a.add(o);
            }
            return a;
        });
        on("POST /v1/push/read/msg", c -> {
            User u = c.me();
            Integer type = c.i("msgType");
            String msgId = c.s("msgId");
            for (Msg m : Store.msgs) {
                if (m.userId == u.id && (msgId == null || msgId.equals(String.valueOf(m.id)))
                        && (type == null || type == 0 || (type == 1) == m.sys)) {
                    m.read = true;
                }
            }
            return null;
        });
        on("POST /v1/push/del/sysmsg", c -> deleteMessages(c.me(), true, c.s("msgId")));
        on("POST /v1/push/del/commsg", c -> deleteMessages(c.me(), false, c.s("msgId")));
        on("POST /v1/push/gt/bind/clientid", c -> {
            String userId = c.s("userId");
            if (userId != null && userId.matches("\\d+") && Store.users.containsKey(Long.parseLong(userId))) {
                Store.clientIds.put(Long.parseLong(userId), c.s("clientId"));
            }
            return null;
        });

        // §2.12 bootstrap
        on("GET /v1/ad/getinfo", c -> Store.seed.get("ad"));
        on("POST /v1/uc/device/add", c -> {
            Store.analytics.add("device " + c.s("deviceModel"));
            return null;
        });
        on("POST /v1/btdata", c -> {
            Store.analytics.add("event " + c.s("eventID"));
            return new Raw(200, "application/json; charset=UTF-8", "\"ok\"".getBytes(StandardCharsets.UTF_8));
        });
        on("GET /v1/client/check/version", c -> Store.seed.get("release"));
        on("GET /v1/client/upgrade", c -> {
            Store.analytics.add("patch check " + c.q("appVersion"));
            return null;
        });
        on("POST /v1/client/upgrade", c -> null);
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static void setNewPassword(User u, String password) {
        if (password == null || password.length() < 6) {
            throw fail("密码至少6位");
        }
        Store.setPassword(u, password);
        Store.sessions.values().removeIf(id -> id == u.id);
    }

    private static List<Msg> messages(User u, boolean sys) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : Store.msgs) {
            if (m.userId == u.id && m.sys == sys) {
                list.add(m);
            }
        }
        Collections.reverse(list);
        return list;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static JsonObject home(User u, boolean sys, String title, int type) {
        List<Msg> list = messages(u, sys);
        int unread = 0;
        for (Msg m : list) {
            unread += m.read ? 0 : 1;
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", list.isEmpty() ? "" : list.get(0).content);
        o.addProperty("unReadCount", unread);
        o.addProperty("msgType", type);
        return o;
    }

    private static JsonObject msgJson(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("content", m.content);
        o.addProperty("createTime", Store.time(m.time));
        o.addProperty("openType", m.openType);
        o.addProperty("openView", m.openView);
        o.addProperty("isRead", m.read ? 1 : 0);
        return o;
    }

    private static Object deleteMessages(User u, boolean sys, String msgId) {
        for (Iterator<Msg> it = Store.msgs.iterator(); it.hasNext(); ) {
            Msg m = it.next();
            if (m.userId == u.id && m.sys == sys && (msgId == null || msgId.equals(String.valueOf(m.id)))) {
                it.remove();
            }
        }
        return null;
    }

    private static String type(String key) {
        String k = key.toLowerCase();
        return k.endsWith(".png") ? "image/png" : k.endsWith(".webp") ? "image/webp"
                : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** 3x5 bitmaps of the digits 0-9, one bit a cell, top row first. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7292, 0x7BEF, 0x7BCF};

    /** A small PNG showing the given digits (the captcha image), or a plain tile when empty. */
    private static Raw png(String digits) throws Exception {
        if (digits.isEmpty() && placeholderPng != null) {
            return new Raw(200, "image/png", placeholderPng);
        }
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, 0xEEEEEE);
            }
        }
        for (int d = 0; d < digits.length(); d++) {
            int bits = DIGITS[digits.charAt(d) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if ((bits >> (14 - cell) & 1) != 0) {
                    for (int y = 0; y < 6; y++) {
                        for (int x = 0; x < 6; x++) {
                            img.setRGB(12 + d * 26 + cell % 3 * 6 + x, 9 + cell / 3 * 6 + y, 0x333333);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        if (digits.isEmpty()) {
            placeholderPng = out.toByteArray();
        }
        return new Raw(200, "image/png", out.toByteArray());
    }

}
