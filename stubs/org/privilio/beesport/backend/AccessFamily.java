/*
 * Stand-in for the backend's system and access endpoints (see BackendStandIn): system (server
 * clock, unread notices, the latest version published), captcha.sms and access.passport (phone
 * login: the code sent to a number is the one accepted for it, once; a third-party login is taken
 * as the sign-in SDK gave it; the profile answered is flagged expert as FeedFamily ranks experts),
 * access.logout, stat.device, analytics and analytics.counter (the statistics the app reports),
 * feedback.user, resources.configs.{group}, the share records of interaction.share (and the address
 * a QR code's key stands for, resources.share.url) and the charge of
 * an order (trades.orders.{orderId}.payment; the payment itself is BeeCloud's, which answers
 * unpaid).
 */
package org.privilio.beesport.backend;

import static org.privilio.beesport.backend.BackendStandIn.isBlank;
import static org.privilio.beesport.backend.BackendStandIn.obj;
import static org.privilio.beesport.backend.BackendStandIn.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.privilio.beesport.backend.BackendStandIn.Call;
import org.privilio.beesport.backend.BackendStandIn.Refusal;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccessFamily implements BackendStandIn.Family {

    private final BackendStandIn server;
    private final SecureRandom random = new SecureRandom();

    /** phone -> the code last sent to it, until it is used */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> configs = new HashMap<>();
    /** orderId -> the order (orderId, userId, totalFee, status) */
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** the latest version published (updateVersion, updateMsg, forceUpdate, updateLink), or null */
    JsonObject release;
    /** "type:outerId" -> userId */
    private final Map<String, Long> accounts = new HashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    /** the feeds, whose praises make experts */
    FeedFamily feeds;
    /** the users' binds, where a third-party account signed in with is bound */
    UserFamily users;
    /** the bind type of each AuthType code (0 phone, 1 Weibo, 2 WeChat, 3 QQ) */
    private static final String[] BIND_TYPES = {"PHONE", "WEIBO", "WECHAT", "QQ"};

    AccessFamily(BackendStandIn server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(Call call) throws Refusal {
        if (call.is("GET", "system")) {
            JsonObject system = obj("time", System.currentTimeMillis(), "msgCount", call.uid != null ? server.unread(call.uid) : 0);
            for (Map.Entry<String, JsonElement> entry : release != null ? release.entrySet() : new JsonObject().entrySet()) {
                system.add(entry.getKey(), entry.getValue());
            }
            return system;
        } else if (call.is("POST", "captcha.sms")) {
            return sendCode(call.str("phone"));
        } else if (call.is("POST", "access.passport")) {
            return passport(call);
        } else if (call.is("POST", "access.logout")) {
            server.logout(call.user());
            return obj();
        } else if (call.is("POST", "stat.device")) {
            devices.add(record(call));
            return obj();
        } else if (call.is("POST", "analytics")) {
            JsonElement points = call.body.get("trackPoints");
            int count = 0;
            for (JsonElement point : points != null && points.isJsonArray() ? points.getAsJsonArray() : new com.google.gson.JsonArray()) {
                events.add(point.getAsJsonObject());
                count++;
            }
            return obj("count", count);
        } else if (call.is("GET", "analytics.counter")) {
            int count = 0;
            for (JsonObject event : events) {
                count += String.valueOf(call.str("eventName")).equals(str(event, "eventName")) ? 1 : 0;
            }
            return obj("eventName", call.str("eventName"), "count", count);
        } else if (call.is("POST", "feedback.user")) {
            if (isBlank(call.str("content"))) {
                throw new Refusal("B0-101-03-0001", "请填写反馈内容");
            }
            feedbacks.add(record(call));
            return obj();
        } else if (call.method.equals("GET") && call.seg(0).equals("resources") && call.seg(1).equals("configs")) {
            JsonObject resources = new JsonObject();
            for (String key : String.valueOf(call.str("keys")).split(",")) {
                BackendStandIn.put(resources, key, configs.get(key));
            }
            return obj("resources", resources);
        } else if (call.method.equals("POST") && call.seg(0).equals("trades") && call.seg(1).equals("orders") && call.seg(3).equals("payment")) {
            JsonObject order = orders.get(call.seg(2));
            if (order == null || BackendStandIn.num(order, "userId") != call.user()) {
                throw new Refusal("B0-106-01-0001", "订单不存在");
            }
            if (!"UNPAID".equals(str(order, "status"))) {
                throw new Refusal("B0-106-01-0002", "订单已支付");
            }
            return obj("orderId", call.seg(2), "billNum", call.seg(2), "totalFee", BackendStandIn.num(order, "totalFee"));
        } else if (call.is("GET", "resources.share.url")) {
            // the "star" key of a QR code: the number of a share record, answered with its address
            for (JsonObject share : shares) {
                if (String.valueOf(BackendStandIn.num(share, "shareId")).equals(call.str("secretKey"))) {
                    return obj("url", str(share, "url"));
                }
            }
            throw new Refusal("B0-101-04-0002", "二维码已失效");
        } else if (call.is("GET", "interaction.share") || call.is("POST", "interaction.share")) {
            call.user();
            JsonObject share = obj("shareId", shares.size() + 1L, "sourceId", call.num("sourceId"), "type", call.str("type"),
                    "uuid", call.str("uuid"), "title", call.str("tipTitle"), "tipTitle", call.str("tipTitle"),
                    "url", server.url() + "/share/" + (shares.size() + 1), "userId", call.uid);
            shares.add(share);
            return obj("model", share);
        } else if (call.is("POST", "interaction.share.platform")) {
            call.user();
            long shareId = call.num("shareId");
            if (shareId < 1 || shareId > shares.size()) {
                throw new Refusal("B0-101-04-0001", "分享不存在");
            }
            JsonObject share = shares.get((int) shareId - 1);
            share.addProperty("platform", call.num("platform"));
            return obj("model", share);
        }
        throw Refusal.notFound();
    }

    String order(long userId, int totalFee) {
        String orderId = String.valueOf(20180000 + orders.size() + 1);
        orders.put(orderId, obj("orderId", orderId, "userId", userId, "totalFee", totalFee, "status", "UNPAID"));
        return orderId;
    }

    private JsonObject sendCode(String phone) throws Refusal {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal("B0-101-01-0001", "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        server.log("SMS to " + phone + ": 验证码 " + code);
        return obj();
    }

    /**
     * Logs a user in; the first login of an account makes its user (newUser), bound to the
     * third-party account it signed in with. type is the AuthType's code: "0" phone, whose
     * authToken must be the code sent to outerId.
     */
    private JsonObject passport(Call call) throws Refusal {
        String type = call.str("type");
        String outerId = call.str("outerId");
        String authToken = call.str("authToken");
        if (isBlank(type) || isBlank(outerId) || isBlank(authToken)) {
            throw new Refusal("B0-101-01-0002", "登录信息不完整");
        }
        if (type.equals("0")) {
            if (!authToken.equals(codes.get(outerId))) {
                throw new Refusal("B0-101-01-0003", "验证码错误，请重新输入");
            }
            codes.remove(outerId);
        }
        Long userId = accounts.get(type + ":" + outerId);
        boolean newUser = userId == null;
        if (newUser) {
            userId = server.newUser(type.equals("0") ? outerId : null, call.str("nickName"), call.str("avatarUrl"));
            accounts.put(type + ":" + outerId, userId);
            if (type.matches("[1-3]")) {
                users.bind(userId, BIND_TYPES[Integer.parseInt(type)], outerId, call.str("nickName"));
            }
        }
        JsonObject result = server.user(userId).deepCopy();
        result.addProperty("userToken", server.login(userId));
        result.addProperty("pushAlias", "u" + userId);
        result.addProperty("pushEnable", true);
        result.addProperty("loginType", type);
        result.addProperty("newUser", newUser);
        result.addProperty("expert", feeds.experts(0).contains(userId));
        return result;
    }

    private JsonObject record(Call call) {
        JsonObject record = call.body.deepCopy();
        BackendStandIn.put(record, "userId", call.uid);
        record.addProperty("time", System.currentTimeMillis());
        return record;
    }
}
