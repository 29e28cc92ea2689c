// Stand-in for the app's backend (gaps/backend.md): its IM side, sig checks and group message hooks.
package com.lorveren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorveren.stub.Store.Gift;
import com.lorveren.stub.Store.Room;
import com.lorveren.stub.Store.User;
import com.tencent.TIMManager;

import java.nio.charset.StandardCharsets;

/**
 * The backend side of the Tencent IM stand-in: user sig checks, the server hooks on group
 * messages (presents and barrages are charged here, backend.md §4.1) and server messages.
 */
public final class ImHooks {
    static final int BARRAGE_PRICE = 100;

    private ImHooks() {
    }

    /** A group message the backend refuses; desc is what the sender's onError receives. */
    public static class Refused extends RuntimeException {
        public final int code;
        public final String desc;

        public Refused(int code, String desc) {
            super(desc);
            this.code = code;
            this.desc = desc;
        }
    }

    /** Whether sig is the one GET /v1/live/sig issued to this user. */
    public static boolean checkSig(String identifier, String sig) {
        // Compares sig with the string stored when GET /v1/live/sig issued it, so any sig the
        // store holds passes and it never expires. Real Tencent IM instead checks a UserSig by its
        // signature and expiry time, without keeping a copy.
        synchronized (Store.class) {
            try {
                return sig != null && sig.equals(Store.sigs.get(Long.parseLong(identifier)));
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Runs the server hook on a message sent to a room's group: 1 (enter) counts the viewer, 201
     * (present) and 301 (barrage) are charged to the sender; returns the bytes to deliver.
     */
    public static byte[] onGroupMessage(String groupId, String senderId, byte[] data) {
        synchronized (Store.class) {
            JsonObject msg;
            int action;
            try {
                msg = new JsonParser().parse(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
                action = msg.get("userAction").getAsInt();
            } catch (RuntimeException e) {
                return data;
            }
            Room room = null;
            try {
                room = Store.rooms.get(Long.parseLong(groupId));
            } catch (NumberFormatException ignore) {
            }
            User sender = null;
            try {
                sender = Store.users.get(Long.parseLong(senderId));
            } catch (NumberFormatException ignore) {
            }
            if (room == null || sender == null || action != 1 && action != 201 && action != 301) {
                return data;
            }
            if (action == 1) {
                room.viewers.add(sender.id);
                JsonArray members = new JsonArray();
                for (long id : room.viewers) {
                    JsonObject m = new JsonObject();
                    m.addProperty("id", String.valueOf(id));
                    m.addProperty("avatar", Store.users.get(id).avatar);
                    m.addProperty("level", Store.level(Store.users.get(id)));
                    members.add(m);
                }
                post(groupId, 116, "{\"count\":" + room.viewers.size() + "}");
                post(groupId, 117, members.toString());
                return data;
            }
            User anchor = Store.users.get(room.hostId);
            JsonObject payload;
            try {
                payload = new JsonParser().parse(msg.get("payload").getAsString()).getAsJsonObject();
            } catch (RuntimeException e) {
                throw refuse("消息格式错误");
            }
            Gift g = new Gift();
            g.sender = sender.id;
            g.anchor = anchor.id;
            g.vodId = room.vodId;
            if (action == 201) {
                JsonObject gift = payload.has("giftId") ? Store.gift(payload.get("giftId").getAsLong()) : null;
                if (gift == null) {
                    throw refuse("该礼物不存在");
                }
                g.giftId = gift.get("giftId").getAsLong();
                g.price = gift.get("price").getAsInt();
                g.count = Math.max(1, payload.has("giftcount") ? payload.get("giftcount").getAsInt() : 1);
                g.name = gift.get("title").getAsString();
                g.pic = gift.get("icon").getAsString();
            } else {
                g.barrage = true;
                g.price = BARRAGE_PRICE;
                g.count = 1;
                g.name = "弹幕";
                g.pic = "";
            }
            long total = (long) g.price * g.count;
            if (sender.peas < total) {
                throw refuse("余额不足，请充值");
            }
            sender.peas -= total;
            sender.exp += total;
            anchor.gold += total;
            anchor.amount += total / 100.0;
            anchor.exp += total;
            Store.ledger.add(g);
            if (action == 201) {
                Store.message(anchor.id, false, "礼物", Store.showName(sender) + " 送了你 " + g.name + " x" + g.count,
                        sender.id);
                payload.addProperty("coin", anchor.gold);
                msg.addProperty("payload", payload.toString());
                return msg.toString().getBytes(StandardCharsets.UTF_8);
            }
            return data;
        }
    }

    /** A server message (userAction, payload) to every member of a group. */
    static void post(String groupId, int action, String payload) {
        JsonObject msg = new JsonObject();
        msg.addProperty("userAction", action);
        msg.addProperty("payload", payload);
        TIMManager.post(groupId, "admin", msg.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Refused refuse(String text) {
        JsonObject desc = new JsonObject();
        desc.addProperty("errorCode", 101);
        desc.addProperty("msg", text);
        return new Refused(10016, desc.toString());
    }
}
