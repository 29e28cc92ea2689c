// Stand-in for the app's backend (gaps/backend.md): routes for accounts, orders and certification.
package com.lorveren.stub;

import static com.lorveren.stub.AccountRoutes.page;
import static com.lorveren.stub.StubBackend.fail;
import static com.lorveren.stub.StubBackend.on;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorveren.stub.Store.Cert;
import com.lorveren.stub.Store.Exchange;
import com.lorveren.stub.Store.Journal;
import com.lorveren.stub.Store.Order;
import com.lorveren.stub.Store.User;
import com.lorveren.stub.StubBackend.Ctx;
import com.lorveren.stub.StubBackend.Raw;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of the backend stand-in: accounts and exchange (backend.md §2.8), recharge and fee
 * orders with the web pay pages (§2.9) and anchor certification (§2.6).
 */
final class WalletRoutes {
    private static final String[] EXCHANGE_STATUS = {"", "处理中", "已完成", "失败"};

    private WalletRoutes() {
    }

    static void register() {
        // §2.8 accounts
        on("GET /v1/gold/account/info", c -> {
            User u = c.me();
            JsonObject o = new JsonObject();
            o.addProperty("goldNum", u.gold);
            o.addProperty("peasNum", u.peas);
            o.addProperty("amount", u.amount);
            return o;
        });
        on("GET /v2/gold/qpea/detail/{page}", c -> {
            User u = c.me();
            List<Journal> list = new ArrayList<>();
            for (Journal j : Store.journal) {
                if (j.userId == u.id) {
                    list.add(0, j);
                }
            }
            JsonArray a = new JsonArray();
            for (Journal j : page(list, (int) c.varLong(0), 20)) {
                JsonObject o = new JsonObject();
                o.addProperty("createTime", Store.time(j.time));
                o.addProperty("type", j.type);
                o.addProperty("peasNum", String.valueOf(j.peas));
                o.addProperty("typeStr", j.typeStr);
                a.add(o);
            }
            return a;
        });
        on("GET /v1/gold/exchange/qpea/package", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : Store.catalog("exchangePackages")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("createTime", "2020-01-01 00:00:00");
                o.addProperty("updateTime", "2020-01-01 00:00:00");
                a.add(o);
            }
            return a;
        });
        on("POST /v1/gold/exchange/do", c -> {
            User u = c.me();
            Exchange x = new Exchange();
            x.id = Store.id();
            x.userId = u.id;
            if (c.i("exchangeType") != null && c.i("exchangeType") == 1) {
                int min = Store.seed.getAsJsonObject("config").get("minAmount").getAsInt();
                if (u.amount <= 0 || u.amount < min / 100.0) {
                    throw fail("可兑换收益不足" + min / 100 + "元");
                }
                x.type = 1;
                x.amount = u.amount;
                x.status = 1;
                u.amount = 0;
            } else {
                JsonObject p = null;
                for (JsonElement e : Store.catalog("exchangePackages")) {
                    if (c.i("packageId") != null && e.getAsJsonObject().get("id").getAsInt() == c.i("packageId")) {
                        p = e.getAsJsonObject();
                    }
                }
                if (p == null) {
                    throw fail("兑换套餐不存在");
                }
                x.salePrice = p.get("salePrice").getAsLong();
                x.peas = p.get("peasNum").getAsLong();
                if (u.gold < x.salePrice) {
                    throw fail("余额不足");
                }
                u.gold -= x.salePrice;
                Store.credit(u, x.peas, 2, "兑换");
                x.status = 2;
            }
            Store.exchanges.add(x);
            return null;
        });
        on("GET /v1/gold/exchange/record/{type}/{startId}", c -> {
            User u = c.me();
            int type = (int) c.varLong(0);
            long startId = c.varLong(1);
            List<Exchange> list = new ArrayList<>();
            double total = 0;
            for (Exchange x : Store.exchanges) {
                if (x.userId == u.id && x.type == type) {
                    total += type == 1 ? x.amount : x.peas;
                    if (startId == 0 || x.id < startId) {
                        list.add(0, x);
                    }
                }
            }
            JsonArray a = new JsonArray();
            for (Exchange x : page(list, 1, 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", x.id);
                o.addProperty("createTimeStr", Store.time(x.time));
                o.addProperty("salePrice", String.valueOf(x.salePrice));
                o.addProperty("amount", String.valueOf(x.amount));
                o.addProperty("peasNum", String.valueOf(x.peas));
                o.addProperty("exchangeStatus", x.status);
                o.addProperty("exchangeStatusStr", EXCHANGE_STATUS[x.status]);
                a.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", type == 1 ? String.valueOf(total) : String.valueOf((long) total));
            o.add("record", a);
            return o;
        });
        on("GET /v1/gold/qpea/package", c -> Store.catalog("rechargePackages"));

        // §2.9 orders; only a test's own call (Store.markOrderPaid) pays them
        on("POST /v1/gold/alipay/order/app/{pkg}", c -> alipay(order(c, 1, c.var(0), "alipay")));
        on("GET /v1/gold/wxpay/order/app/{pkg}", c -> wxpay(order(c, 1, c.var(0), "wxpay")));
        on("GET /v1/gold/alipay/query/app/{bizId}", WalletRoutes::query);
        on("GET /v1/gold/wxpay/order/query/{bizId}", WalletRoutes::query);
        on("GET /v1/gold/qbaopay/order/query/{bizId}", WalletRoutes::query);
        on("POST /v1/gold/alipay/authorize/order", c -> alipay(order(c, 2, null, "alipay")));
        on("GET /v1/gold/wxpay/authorize/order", c -> wxpay(order(c, 2, null, "wxpay")));
        on("GET /v1/gold/alipay/authorize/query/{bizId}", WalletRoutes::query);
        on("GET /v1/gold/wxpay/authorize/order/query/{bizId}", WalletRoutes::query);
        on("GET /v1/gold/qbaopay/authorize/order/query/{bizId}", WalletRoutes::query);
        on("GET /v1/gold/qbaopay/order/{pkg}", c -> webPay(c, 1, c.var(0),
                "https://m.live.example/wap/user-qbeans.htm?bizId="));
        on("GET /v1/gold/qbaopay/authorize/order", c -> webPay(c, 2, null,
                "https://m.live.example/v1/gold/pay/authorize/route.htm?bizId="));

        // §2.6 certification
        on("GET /v1/authent/check/ispayauthent", c -> feeDue(c.me()));
        on("GET /v1/authent/authentamount", c -> Store.seed.get("certAmount"));
        on("GET /v1/authent/captcha/phone", c -> {
            User u = c.me();
            String phone = c.q("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            Long owner = Store.phones.get(phone);
            if (owner != null && owner != u.id) {
                throw fail("该手机号已被其他账号使用");
            }
            Store.sendSms(phone, "bind");
            return null;
        });
        on("GET /v1/authent/check/captcha", c -> {
            User u = c.me();
            if (!Store.useSms(c.q("phone"), "bind", c.q("captcha"))) {
                throw fail("验证码错误或已过期");
            }
            u.mobile = c.q("phone");
            return null;
        });
        on("POST /v1/authent/initauthent", c -> {
            Cert cert = apply(c, c.s("mobile"));
            JsonObject o = new JsonObject();
            o.addProperty("code", 10000);
            o.addProperty("errMsg", "");
            o.addProperty("merchantId", "stub-merchant");
            o.addProperty("bizNo", cert.bizNo);
            return o;
        });
        on("POST /v1/authent/certifycallback", c -> {
            User u = c.me();
            Cert cert = Store.certs.get(u.id);
            if (cert == null || !cert.bizNo.equals(c.s("bizno"))) {
                throw fail("认证记录不存在");
            }
            if (u.certification == 1 && !"true".equals(c.s("isPassed")) && !"true".equals(c.s("isCanceled"))) {
                u.certification = 3;
            }
            return null;
        });
        on("POST /v1/live/identify", c -> {
            apply(c, c.s("telNum"));
            return "提交成功";
        });
    }

    private static boolean feeDue(User u) {
        return Store.seed.get("certFeeRequired").getAsBoolean() && !u.certFeePaid;
    }

    private static Cert apply(Ctx c, String mobile) {
        User u = c.me();
        if (feeDue(u)) {
            throw fail("请先支付认证费用");
        }
        if (u.certification == 1 || u.certification == 2) {
            throw fail(u.certification == 1 ? "认证审核中，请耐心等待" : "您已通过认证");
        }
        if (isEmpty(c.s("realName")) || isEmpty(c.s("idCard")) || isEmpty(mobile)) {
            throw fail("请填写完整的认证信息");
        }
        Cert cert = new Cert();
        cert.bizNo = String.valueOf(Store.id());
        cert.fields = c.body();
        Store.certs.put(u.id, cert);
        u.certification = 1;
        return cert;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Order order(Ctx c, int goodsType, String packageId, String channel) {
        User u = c.me();
        if (goodsType == 2 && !feeDue(u)) {
            throw fail("无需支付认证费用");
        }
        if (goodsType == 1) {
            boolean known = false;
            for (JsonElement e : Store.catalog("rechargePackages")) {
                known |= e.getAsJsonObject().get("id").getAsString().equals(packageId);
            }
            if (!known) {
                throw fail("充值套餐不存在");
            }
        }
        Order o = new Order();
        o.bizId = String.valueOf(Store.id());
        o.userId = u.id;
        o.goodsType = goodsType;
        o.packageId = packageId;
        o.channel = channel;
        Store.orders.put(o.bizId, o);
        return o;
    }

    private static String amount(Order o) {
        if (o.goodsType == 2) {
            return String.valueOf(Store.seed.getAsJsonObject("certAmount").get("amount").getAsInt() / 100.0);
        }
        for (JsonElement e : Store.catalog("rechargePackages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(o.packageId)) {
                return e.getAsJsonObject().get("amountRmb").getAsString();
            }
        }
        return "0";
    }

    private static JsonObject alipay(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("orderInfo", "bizId=" + o.bizId + "&amount=" + amount(o));
        j.addProperty("bizId", o.bizId);
        return j;
    }

    private static JsonObject wxpay(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("appid", "wx0000000000000000");
        j.addProperty("partnerid", "1000000000");
        j.addProperty("prepayid", "wx" + o.bizId);
        j.addProperty("noncestr", Store.randomToken());
        j.addProperty("timestamp", String.valueOf(Store.now() / 1000));
        j.addProperty("packageStr", "Sign=WXPay");
        j.addProperty("sign", Store.randomToken());
        j.addProperty("signType", "MD5");
        j.addProperty("bizId", o.bizId);
        return j;
    }

    private static Object query(Ctx c) {
        User u = c.me();
        Order o = Store.orders.get(c.var(0));
        if (o == null || o.userId != u.id) {
            throw fail("订单不存在");
        }
        JsonObject j = new JsonObject();
        j.addProperty("payResult", o.status);
        return j;
    }

    /** The Qbao web pay page: it shows the order and returns to the app with the bizId. */
    private static Raw webPay(Ctx c, int goodsType, String packageId, String back) {
        String head = "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>";
        Order o;
        try {
            o = order(c, goodsType, packageId, "qbaopay");
        } catch (StubBackend.Fail f) {
            return Raw.html(head + "<p>{\"responseCode\":" + f.code + ",\"errorMsg\":\"" + f.getMessage()
                    + "\"}</p></body></html>");
        }
        return Raw.html(head + "<h3>订单 " + o.bizId + "</h3><p>金额：" + amount(o) + "元</p><p>待支付</p>"
                + "<a id=\"back\" href=\"" + back + o.bizId + "\">返回应用</a></body></html>");
    }
}
