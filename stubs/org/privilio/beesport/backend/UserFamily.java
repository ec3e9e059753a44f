/*
 * Stand-in for the backend's user endpoints (see BackendStandIn): users.summary(.order,
 * .relation; with the totals of the user's runs and the rows of the my tab) and users.profile
 * (read and update; flagged expert as FeedFamily ranks experts), users.other (with the user's records), users.best.active (the caller's
 * records and achievements), users.albums (the images of the user's feeds), settings.user, the account
 * binds (bind, bind.release: the phone, bound with the SMS code sent to it, and the third-party
 * accounts, the one signed in with among them), the follows
 * (relation.follow, relation.follows) and the notices (notice.list, notice.read, notice.reads)
 * that follows, praise and comments leave.
 */
package org.privilio.beesport.backend;

import static org.privilio.beesport.backend.BackendStandIn.obj;
import static org.privilio.beesport.backend.BackendStandIn.page;
import static org.privilio.beesport.backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.privilio.beesport.backend.BackendStandIn.Call;
import org.privilio.beesport.backend.BackendStandIn.Refusal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserFamily implements BackendStandIn.Family {

    private static final String[] PROFILE = {"nickName", "avatarUrl", "gender", "ageRange", "height", "weight", "province", "city"};

    private final BackendStandIn server;
    /** the running records, whose totals the summary shows */
    RunningFamily runs;
    /** the feeds, whose images make the users' albums */
    FeedFamily feeds;
    /** "TYPE:openId" -> the third-party account bound (bindId, userId, type, openId, nick) */
    private final Map<String, JsonObject> binds = new LinkedHashMap<>();
    private long lastBindId;

    UserFamily(BackendStandIn server) {
        this.server = server;
    }

    /** Binds the third-party account to the user (the account's nick when known); returns the bind. */
    JsonObject bind(long userId, String type, String openId, String nick) {
        JsonObject bind = obj("bindId", ++lastBindId, "userId", userId, "type", type, "openId", openId, "nick", nick);
        binds.put(type + ":" + openId, bind);
        return bind;
    }

    /** The user's records from their runs: the distance and the number of runs. */
    private JsonArray records(long uid) {
        JsonObject totals = runs.totals(uid);
        return BackendStandIn.array(java.util.Arrays.asList(
                obj("title", "累计距离", "content", totals.get("totalDistance").getAsString(), "subTitle", "公里"),
                obj("title", "累计次数", "content", totals.get("totalTimes").getAsString(), "subTitle", "次")));
    }

    @Override
    public JsonObject answer(Call call) throws Refusal {
        if (call.method.equals("GET") && call.seg(0).equals("users") && call.seg(1).equals("summary")) {
            long uid = call.user();
            JsonObject user = server.user(uid);
            int unread = server.unread(uid);
            return obj("user", obj("nickName", str(user, "nickName"), "avatarUrl", str(user, "avatarUrl"), "phone", str(user, "phone"),
                    "company", str(user, "company"), "followingNum", server.following(uid).size(),
                    "followerNum", server.followers(uid).size()), "sportData", runs.totals(uid), "msgCount", unread, "hasNewSysMsg", unread > 0,
                    "extraInfos", BackendStandIn.array(Collections.singletonList(obj("name", "我的", "items", BackendStandIn.array(java.util.Arrays.asList(
                            obj("title", "我的运动", "targetUrl", "bee://sport/sportinfo"), obj("title", "我的动态", "targetUrl", "bee://my/myFeeds")))))));
        } else if (call.is("GET", "users.best.active")) {
            // the caller's records, and the achievements reached (content "0" while not)
            long uid = call.user();
            JsonObject totals = runs.totals(uid);
            JsonArray achieves = BackendStandIn.array(java.util.Arrays.asList(
                    obj("title", "首次跑步", "content", BackendStandIn.num(totals, "totalTimes") >= 1 ? "已达成" : "0"),
                    obj("title", "累计十公里", "content", totals.get("totalDistance").getAsDouble() >= 10 ? "已达成" : "0")));
            return obj("models", BackendStandIn.array(java.util.Arrays.asList(obj("name", "我的记录", "items", records(uid)),
                    obj("name", "我的成就", "items", achieves))));
        } else if (call.is("GET", "users.profile") || call.is("POST", "users.profile")) {
            JsonObject user = server.user(call.user());
            JsonObject profile = new JsonObject();
            for (String key : PROFILE) {
                if (call.method.equals("POST") && call.str(key) != null) {
                    user.addProperty(key, call.str(key));
                }
                BackendStandIn.put(profile, key, str(user, key));
            }
            // the address of the user's page, which their QR code carries
            profile.addProperty("feedUrl", "bee://common/userinfo?uid=" + call.uid);
            profile.addProperty("expert", feeds.experts(0).contains(call.uid));
            return profile;
        } else if (call.is("GET", "users.other")) {
            long target = call.num("targetUserId");
            JsonObject user = server.user(target);
            JsonObject home = server.card(target, call.uid);
            home.addProperty("gender", str(user, "gender"));
            home.addProperty("followingCount", server.following(target).size());
            home.addProperty("followerCount", server.followers(target).size());
            home.add("records", records(target));
            return home;
        } else if (call.is("GET", "settings.user") || call.is("POST", "settings.user")) {
            JsonObject user = server.user(call.user());
            if (call.method.equals("POST") && call.str("receiveSysNotification") != null) {
                user.addProperty("receiveSysNotification", Boolean.parseBoolean(call.str("receiveSysNotification")));
            }
            return obj("receiveSysNotification", user.get("receiveSysNotification"));
        } else if (call.is("POST", "relation.follow")) {
            long uid = call.user();
            long target = call.num("targetId");
            server.user(target);
            if (target == uid) {
                throw new Refusal("B0-102-02-0001", "不能关注自己");
            }
            // type 0 follows, 1 unfollows
            if (call.num("type") == 0) {
                if (server.following(uid).add(target)) {
                    server.leaveNotice(target, uid, "follow", str(server.user(uid), "nickName") + " 关注了你", uid);
                }
            } else {
                server.following(uid).remove(target);
            }
            return obj();
        } else if (call.is("GET", "relation.follows")) {
            long uid = call.user();
            // type 0 the users followed, 1 the fans
            Collection<Long> ids = call.num("type") == 0 ? server.following(uid) : server.followers(uid);
            List<JsonObject> users = new ArrayList<>();
            for (long id : ids) {
                users.add(server.card(id, uid));
            }
            return page("users", users, call.str("nextCursor"));
        } else if (call.is("GET", "users.albums")) {
            // the images of the caller's feeds, newest first; the cursor is an index, direction 1
            // asks for the page before it
            long uid = call.user();
            List<JsonObject> images = new ArrayList<>();
            for (JsonObject feed : feeds.feeds) {
                if (BackendStandIn.num(feed, "ownerId") == uid && feed.get("images") instanceof JsonArray) {
                    for (JsonElement image : feed.getAsJsonArray("images")) {
                        images.add(obj("id", BackendStandIn.num(feed, "feedId"),
                                "path", image.isJsonPrimitive() ? image.getAsString() : str(image.getAsJsonObject(), "path")));
                    }
                }
            }
            int at = (int) Math.min(images.size(), Math.max(0, BackendStandIn.toLong(call.str("nextCursor"))));
            int from = call.num("direction") == 1 ? Math.max(0, at - BackendStandIn.PAGE) : at;
            int to = Math.min(images.size(), from + BackendStandIn.PAGE);
            JsonObject page = obj("content", BackendStandIn.array(images.subList(from, to)));
            if (to < images.size()) {
                page.addProperty("nextCursor", String.valueOf(to));
            }
            if (from > 0) {
                page.addProperty("previousCursor", String.valueOf(from));
            }
            return page;
        } else if (call.is("GET", "bind") || call.is("POST", "bind.release")) {
            // the caller's accounts: the phone they logged in with and the third-party ones bound
            long uid = call.user();
            if (call.method.equals("POST")) {
                binds.values().removeIf(bind -> BackendStandIn.num(bind, "userId") == uid && BackendStandIn.num(bind, "bindId") == call.num("bindId"));
            }
            List<JsonObject> list = new ArrayList<>();
            String phone = str(server.user(uid), "phone");
            if (phone != null) {
                list.add(obj("bindId", 0, "type", "PHONE", "openId", phone, "nick", phone));
            }
            for (JsonObject bind : binds.values()) {
                if (BackendStandIn.num(bind, "userId") == uid) {
                    list.add(bind.deepCopy());
                }
            }
            return obj("binds", BackendStandIn.array(list), "success", true);
        } else if (call.is("POST", "bind")) {
            // a third-party account bound to another user moves only when forced ("200000401"
            // asks the user first)
            long uid = call.user();
            if (BackendStandIn.isBlank(call.str("type")) || BackendStandIn.isBlank(call.str("openId"))) {
                throw new Refusal("S0-100-00-0400", "请求格式错误");
            }
            if (call.str("type").equals("PHONE")) {
                // a phone is bound with the SMS code sent to it, and becomes the user's phone
                if (call.str("authToken") == null || !call.str("authToken").equals(server.sentCode(call.str("openId")))) {
                    throw new Refusal("B0-101-01-0003", "验证码错误，请重新输入");
                }
                server.user(uid).addProperty("phone", call.str("openId"));
                return obj("bindId", 0, "type", "PHONE", "openId", call.str("openId"), "nick", call.str("openId"), "success", true);
            }
            String key = call.str("type") + ":" + call.str("openId");
            JsonObject bound = binds.get(key);
            if (bound != null && BackendStandIn.num(bound, "userId") != uid && !Boolean.parseBoolean(call.str("forceBind"))) {
                return obj("type", call.str("type"), "openId", call.str("openId"), "success", false, "rc", "200000401");
            }
            JsonObject result = bind(uid, call.str("type"), call.str("openId"), null).deepCopy();
            result.addProperty("success", true);
            return result;
        } else if (call.is("GET", "notice.list")) {
            List<JsonObject> notices = new ArrayList<>(server.notices(call.user()));
            Collections.reverse(notices);
            return page("msgs", notices, call.str("nextCursor"));
        } else if (call.is("POST", "notice.read") || call.is("POST", "notice.reads")) {
            long msgId = call.num("msgId");
            for (JsonObject notice : server.notices(call.user())) {
                if (call.is("POST", "notice.reads") || BackendStandIn.num(notice, "msgId") == msgId) {
                    notice.addProperty("read", true);
                }
            }
            return obj();
        }
        throw Refusal.notFound();
    }
}
