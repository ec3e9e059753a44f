/*
 * Stand-in for the backend's group (跑团) endpoints (see BackendStandIn): groups.validate (a
 * name must be given and not taken), groups (create), groups.types (the kinds a group is
 * filed under), groups.{groupId} (detail with the caller's status, update and delete by its
 * creator), groups.{groupId}.members (join, list) and groups.{groupId}.members.{userId} (quit,
 * or removal by the creator), groups.users.{userId} (a user's groups, as list sections),
 * recommends (the groups a user is not in, nearest or newest first) and the notices of a group
 * (groups.{groupId}.announcements, groups.announcements.{announcementId}).
 */
package org.privilio.beesport.backend;

import static org.privilio.beesport.backend.BackendStandIn.isBlank;
import static org.privilio.beesport.backend.BackendStandIn.num;
import static org.privilio.beesport.backend.BackendStandIn.obj;
import static org.privilio.beesport.backend.BackendStandIn.page;
import static org.privilio.beesport.backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.privilio.beesport.backend.BackendStandIn.Call;
import org.privilio.beesport.backend.BackendStandIn.Refusal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class GroupFamily implements BackendStandIn.Family {

    /** the kinds of group, typeId -> typeName */
    private static final String[] TYPES = {"跑团", "企业", "校园", "社区"};

    private final BackendStandIn server;
    private final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    /** groupId -> member ids, the creator first */
    private final Map<Long, Set<Long>> members = new HashMap<>();
    /** groupId -> its notices, oldest first */
    private final Map<Long, List<JsonObject>> notices = new HashMap<>();
    private long lastId;

    GroupFamily(BackendStandIn server) {
        this.server = server;
    }

    Set<Long> members(long groupId) {
        Set<Long> set = members.get(groupId);
        return set != null ? set : new LinkedHashSet<Long>();
    }

    @Override
    public JsonObject answer(Call call) throws Refusal {
        String part = call.seg(1);
        if (call.is("POST", "groups.validate")) {
            call.user();
            if (call.str("name") != null) {
                validateName(call.str("name"), call.num("groupId"));
            }
            return obj();
        } else if (call.is("POST", "groups")) {
            long uid = call.user();
            validateName(call.str("name"), 0);
            JsonObject group = obj("groupId", ++lastId, "ownerId", uid, "createTime", System.currentTimeMillis());
            update(group, call);
            groups.put(lastId, group);
            members.put(lastId, new LinkedHashSet<>(Collections.singleton(uid)));
            return obj("groupId", lastId);
        } else if (call.is("GET", "groups.types")) {
            List<JsonObject> types = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                types.add(obj("typeId", i + 1, "typeName", TYPES[i]));
            }
            return obj("types", BackendStandIn.array(types));
        } else if (call.method.equals("GET") && part.equals("users")) {
            // the user's groups as list sections: the ones they lead, then the ones they joined
            long userId = call.id(2);
            List<JsonObject> led = new ArrayList<>();
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject group : groups.values()) {
                if (members(num(group, "groupId")).contains(userId)) {
                    (num(group, "ownerId") == userId ? led : joined).add(row(group, null, null));
                }
            }
            List<JsonObject> sections = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                List<JsonObject> rows = i == 0 ? led : joined;
                if (!rows.isEmpty()) {
                    sections.add(obj("title", i == 0 ? "我创建的群组" : "我加入的群组", "list", BackendStandIn.array(rows)));
                }
            }
            return obj("groups", BackendStandIn.array(sections));
        } else if (call.is("GET", "recommends")) {
            // groups the caller is not in: the nearest first when the caller's place is known, else the newest
            long uid = call.user();
            final Double lat = call.str("latitude") != null ? Double.valueOf(call.str("latitude")) : null;
            final Double lng = call.str("longitude") != null ? Double.valueOf(call.str("longitude")) : null;
            List<JsonObject> rows = new ArrayList<>();
            final Map<JsonObject, Double> distances = new HashMap<>();
            for (JsonObject group : groups.values()) {
                if (!members(num(group, "groupId")).contains(uid)) {
                    JsonObject row = row(group, lat, lng);
                    distances.put(row, distance(group, lat, lng));
                    rows.add(0, row);
                }
            }
            rows.sort((a, b) -> Double.compare(distances.get(a), distances.get(b)));
            JsonObject page = page("list", rows, call.str("nextCursor"));
            page.addProperty("title", lat != null && lng != null ? "附近的群组" : "推荐群组");
            return page;
        } else if (call.method.equals("DELETE") && part.equals("announcements")) {
            long uid = call.user();
            long noticeId = call.id(2);
            for (Map.Entry<Long, List<JsonObject>> entry : notices.entrySet()) {
                for (JsonObject notice : entry.getValue()) {
                    if (num(notice, "announcementId") == noticeId) {
                        creatorOnly(find(entry.getKey()), uid);
                        entry.getValue().remove(notice);
                        return notice;
                    }
                }
            }
            throw new Refusal("B0-104-03-0001", "公告不存在");
        }

        JsonObject group = find(call.id(1));
        long groupId = call.id(1);
        // what follows groups/{groupId}: "", "members", "members/{userId}" or "announcements"
        String key = call.path.size() == 2 ? "" : call.seg(2) + (call.path.size() == 4 ? "/{userId}" : "");
        if (key.isEmpty() && call.method.equals("GET")) {
            // the group's features on its home: its notices
            JsonArray plugins = new JsonArray();
            plugins.add(obj("title", "群公告", "targetUrl", "bee://sport/groupnotices?groupId=" + groupId));
            return obj("groupId", groupId, "groupInfo", info(group), "plugins", plugins, "settingList", new JsonArray(),
                    "groupNotices", BackendStandIn.array(newest(notices(groupId))), "userStatus", status(group, call.uid));
        } else if (key.isEmpty() && call.method.equals("PUT")) {
            creatorOnly(group, call.user());
            if (call.str("name") != null) {
                validateName(call.str("name"), groupId);
            }
            update(group, call);
            return obj("groupId", groupId);
        } else if (key.isEmpty() && call.method.equals("DELETE")) {
            creatorOnly(group, call.user());
            groups.remove(groupId);
            members.remove(groupId);
            notices.remove(groupId);
            return obj("groupId", groupId);
        } else if (key.equals("members") && call.method.equals("POST")) {
            members(group).add(call.user());
            return obj("groupId", groupId);
        } else if (key.equals("members") && call.method.equals("GET")) {
            List<JsonObject> list = new ArrayList<>();
            boolean creator = call.uid != null && call.uid == num(group, "ownerId");
            for (long userId : members(group)) {
                JsonObject card = server.card(userId, call.uid);
                JsonArray tags = new JsonArray();
                if (userId == num(group, "ownerId")) {
                    tags.add(obj("name", "团长"));
                }
                list.add(obj("userId", userId, "userName", card.get("nickName"), "userAvatarUrl", card.get("avatarUrl"),
                        "deletable", creator && userId != num(group, "ownerId"), "tags", tags));
            }
            JsonObject page = page("members", list, call.str("nextCursor"));
            page.addProperty("totalCount", list.size());
            return page;
        } else if (key.equals("members/{userId}") && call.method.equals("DELETE")) {
            long uid = call.user();
            long userId = call.id(3);
            if (userId != uid) {
                creatorOnly(group, uid);
            } else if (userId == num(group, "ownerId")) {
                throw new Refusal("B0-104-02-0002", "团长不能退出跑团");
            }
            members(group).remove(userId);
            return obj("groupId", groupId, "totalCount", members(group).size());
        } else if (key.equals("announcements") && call.method.equals("POST")) {
            creatorOnly(group, call.user());
            if (isBlank(call.str("content"))) {
                throw new Refusal("B0-104-03-0002", "公告内容不能为空");
            }
            JsonObject notice = obj("announcementId", ++lastId, "groupId", groupId, "title", call.str("title"),
                    "content", call.str("content"),
                    "publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            notices(groupId).add(notice);
            for (long member : members(group)) {
                server.leaveNotice(member, num(group, "ownerId"), "announcement", str(group, "name") + ": " + call.str("content"), groupId);
            }
            return notice;
        } else if (key.equals("announcements") && call.method.equals("GET")) {
            call.user();
            return obj("announcements", BackendStandIn.array(newest(notices(groupId))), "userStatus", status(group, call.uid));
        }
        throw Refusal.notFound();
    }

    private void validateName(String name, long groupId) throws Refusal {
        if (isBlank(name) || name.length() > 20) {
            throw new Refusal("B0-104-01-0001", "跑团名称应为1到20个字");
        }
        for (JsonObject group : groups.values()) {
            if (name.trim().equals(str(group, "name")) && num(group, "groupId") != groupId) {
                throw new Refusal("B0-104-01-0002", "跑团名称已被使用");
            }
        }
    }

    /** Takes the name, avatar, description, kind and place the call gives. */
    private void update(JsonObject group, Call call) {
        for (String key : new String[]{"name", "avatarUrl", "description"}) {
            if (call.str(key) != null) {
                group.addProperty(key, call.str(key).trim());
            }
        }
        for (String key : new String[]{"groupType", "location"}) {
            if (call.body.get(key) instanceof JsonObject) {
                group.add(key, call.body.get(key).deepCopy());
            }
        }
        JsonElement type = group.get("groupType");
        long typeId = type instanceof JsonObject ? num((JsonObject) type, "typeId") : 0;
        if (typeId > 0 && typeId <= TYPES.length) {
            ((JsonObject) type).addProperty("typeName", TYPES[(int) typeId - 1]);
        }
    }

    private JsonObject find(long groupId) throws Refusal {
        JsonObject group = groups.get(groupId);
        if (group == null) {
            throw new Refusal("B0-104-02-0001", "跑团不存在或已解散");
        }
        return group;
    }

    private void creatorOnly(JsonObject group, long uid) throws Refusal {
        if (uid != num(group, "ownerId")) {
            throw new Refusal("B0-104-02-0003", "只有团长可以这样做");
        }
    }

    private Set<Long> members(JsonObject group) {
        return members.get(num(group, "groupId"));
    }

    private List<JsonObject> notices(long groupId) {
        if (!notices.containsKey(groupId)) {
            notices.put(groupId, new ArrayList<JsonObject>());
        }
        return notices.get(groupId);
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private JsonObject info(JsonObject group) {
        JsonObject info = group.deepCopy();
        info.add("counter", obj("membersCount", members(group).size()));
        return info;
    }

    /** A group as a row of the app's common lists, opening the group's page. */
    private JsonObject row(JsonObject group, Double lat, Double lng) {
        double distance = distance(group, lat, lng);
        JsonElement location = group.get("location");
        return obj("name", str(group, "name"), "avatarUrl", str(group, "avatarUrl"), "description", str(group, "description"),
                "cellLink", "bee://sport/group?groupId=" + num(group, "groupId"),
                "type", distance < Double.MAX_VALUE ? 1 : 0,
                "tagString", distance < Double.MAX_VALUE ? String.format(Locale.CHINA, "%.1fkm", distance) : members(group).size() + "人",
                "markString", location instanceof JsonObject ? str((JsonObject) location, "city") : null);
    }

    /** Kilometres from the given place to the group's, or MAX_VALUE when either is unknown. */
    private static double distance(JsonObject group, Double lat, Double lng) {
        JsonElement location = group.get("location");
        if (lat == null || lng == null || !(location instanceof JsonObject)
                || str((JsonObject) location, "latitude") == null || str((JsonObject) location, "longitude") == null) {
            return Double.MAX_VALUE;
        }
        double lat2 = Math.toRadians(Double.parseDouble(str((JsonObject) location, "latitude")));
        double lat1 = Math.toRadians(lat);
        double dLng = Math.toRadians(Double.parseDouble(str((JsonObject) location, "longitude")) - lng);
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, cos)));
    }

    private JsonObject status(JsonObject group, Long uid) {
        boolean joined = uid != null && members(group).contains(uid);
        return obj("admin", uid != null && uid == num(group, "ownerId"), "joined", joined, "joinable", !joined,
                "groupUserName", uid != null ? server.card(uid, null).get("nickName") : null);
    }
}
