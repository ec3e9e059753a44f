/*
 * Stand-in for the backend's user endpoints (see BackendStandIn): users.summary(.order,
 * .relation) and users.profile (read and update), users.other, settings.user, the follows
 * (relation.follow, relation.follows) and the notices (notice.list, notice.read, notice.reads)
 * that follows, praise and comments leave.
 */
package org.privilio.beesport.backend;

import static org.privilio.beesport.backend.BackendStandIn.obj;
import static org.privilio.beesport.backend.BackendStandIn.page;
import static org.privilio.beesport.backend.BackendStandIn.str;

import com.google.gson.JsonObject;

import org.privilio.beesport.backend.BackendStandIn.Call;
import org.privilio.beesport.backend.BackendStandIn.Refusal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class UserFamily implements BackendStandIn.Family {

    private static final String[] PROFILE = {"nickName", "avatarUrl", "gender", "ageRange", "height", "weight", "province", "city"};

    private final BackendStandIn server;

    UserFamily(BackendStandIn server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(Call call) throws Refusal {
        if (call.method.equals("GET") && call.seg(0).equals("users") && call.seg(1).equals("summary")) {
            long uid = call.user();
            JsonObject user = server.user(uid);
            int unread = server.unread(uid);
            return obj("user", obj("nickName", str(user, "nickName"), "avatarUrl", str(user, "avatarUrl"), "phone", str(user, "phone"),
                    "company", str(user, "company"), "followingNum", server.following(uid).size(),
                    "followerNum", server.followers(uid).size()), "msgCount", unread, "hasNewSysMsg", unread > 0);
        } else if (call.is("GET", "users.profile") || call.is("POST", "users.profile")) {
            JsonObject user = server.user(call.user());
            JsonObject profile = new JsonObject();
            for (String key : PROFILE) {
                if (call.method.equals("POST") && call.str(key) != null) {
                    user.addProperty(key, call.str(key));
                }
                BackendStandIn.put(profile, key, str(user, key));
            }
            return profile;
        } else if (call.is("GET", "users.other")) {
            long target = call.num("targetUserId");
            JsonObject user = server.user(target);
            JsonObject home = server.card(target, call.uid);
            home.addProperty("gender", str(user, "gender"));
            home.addProperty("followingCount", server.following(target).size());
            home.addProperty("followerCount", server.followers(target).size());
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
