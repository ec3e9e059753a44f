/*
 * Stand-in for the backend's feed endpoints (see BackendStandIn): feed (publish; a retry with the
 * same uniqueKey gives the same feed), the lists feed.ground (by type: LATEST newest first, HOT
 * most praised and commented first, EXPERT by experts: the users whose feeds others praised most),
 * feed.my, feed.other, feed.group, feed.follow and feed.topic, feed.{feedId} (detail, delete),
 * praise (of a feed, or with type 1 of a comment) and praise.{feedId}, comment (list, with the
 * most praised as hot comments; add) and comment.{commentId} (delete), charge (a report, kept),
 * topic (the topics of the feeds: the one each was published with and the #topic# marks of its
 * text) and views.feeds (the feed tab's header: the most used topics and the experts).
 */
package org.privilio.beesport.backend;

import static org.privilio.beesport.backend.BackendStandIn.isBlank;
import static org.privilio.beesport.backend.BackendStandIn.num;
import static org.privilio.beesport.backend.BackendStandIn.obj;
import static org.privilio.beesport.backend.BackendStandIn.numberedPage;
import static org.privilio.beesport.backend.BackendStandIn.page;
import static org.privilio.beesport.backend.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.privilio.beesport.backend.BackendStandIn.Call;
import org.privilio.beesport.backend.BackendStandIn.Refusal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FeedFamily implements BackendStandIn.Family {

    private static final List<String> LISTS = Arrays.asList("my", "follow", "other", "group", "topic", "ground");

    private final BackendStandIn server;
    private final GroupFamily groups;
    /** newest first (ItemFamily reads the commodities they name) */
    final List<JsonObject> feeds = new ArrayList<>();
    private final Map<Long, Set<Long>> praises = new HashMap<>();
    private final Map<Long, List<JsonObject>> comments = new HashMap<>();
    /** commentId -> the users who praised it */
    private final Map<Long, Set<Long>> commentPraises = new HashMap<>();
    /** the reports (charge) received: targetId, type, the reporter */
    final List<JsonObject> reports = new ArrayList<>();
    long lastId;

    FeedFamily(BackendStandIn server, GroupFamily groups) {
        this.server = server;
        this.groups = groups;
    }

    @Override
    public JsonObject answer(Call call) throws Refusal {
        String list = call.seg(1);
        if (call.is("POST", "feed")) {
            return publish(call);
        } else if (call.method.equals("GET") && call.seg(0).equals("feed") && LISTS.contains(list)) {
            List<JsonObject> found = new ArrayList<>();
            long uid = list.equals("my") || list.equals("follow") ? call.user() : 0;
            for (JsonObject feed : feeds) {
                long owner = num(feed, "ownerId");
                boolean open = !feed.get("privacy").getAsBoolean();
                if (list.equals("my") ? owner == uid
                        : list.equals("follow") ? open && server.following(uid).contains(owner)
                        : list.equals("other") ? open && owner == call.num("userId")
                        : list.equals("group") ? open && groups.members(call.num("groupId")).contains(owner)
                        : list.equals("topic") ? open && topicsOf(feed).contains(String.valueOf(call.str("name")))
                        : open && (!"EXPERT".equals(call.str("type")) || experts(0).contains(owner))) {
                    found.add(view(feed, call.uid));
                }
            }
            if ("HOT".equals(call.str("type"))) {
                Collections.sort(found, (a, b) -> Long.compare(num(b, "praiseCount") + num(b, "commentCount"), num(a, "praiseCount") + num(a, "commentCount")));
            }
            // a user's own page (feed.other) is asked for by page number, from 1
            return list.equals("other") ? numberedPage("feeds", found, call.str("nextCursor")) : page("feeds", found, call.str("nextCursor"));
        } else if (call.seg(0).equals("feed") && call.path.size() == 2) {
            JsonObject feed = find(call.id(1));
            if (call.method.equals("GET")) {
                return view(feed, call.uid);
            } else if (call.method.equals("DELETE")) {
                if (num(feed, "ownerId") != call.user()) {
                    throw new Refusal("B0-103-01-0002", "只能删除自己的动态");
                }
                feeds.remove(feed);
                return obj();
            }
        } else if (call.is("POST", "praise") && call.num("type") == 1) {
            // a comment's praise: its id comes as feedId
            long uid = call.user();
            Set<Long> praisers = commentPraisers(comment(call.num("feedId")));
            if (Boolean.parseBoolean(call.str("praise"))) {
                praisers.add(uid);
            } else {
                praisers.remove(uid);
            }
            return obj();
        } else if (call.is("POST", "praise")) {
            long uid = call.user();
            JsonObject feed = find(call.num("feedId"));
            if (Boolean.parseBoolean(call.str("praise"))) {
                if (praisers(feed).add(uid)) {
                    server.leaveNotice(num(feed, "ownerId"), uid, "praise", str(server.user(uid), "nickName") + " 赞了你的动态", num(feed, "feedId"));
                }
            } else {
                praisers(feed).remove(uid);
            }
            return obj();
        } else if (call.method.equals("GET") && call.seg(0).equals("praise") && call.path.size() == 2) {
            JsonObject feed = find(call.id(1));
            List<JsonObject> users = new ArrayList<>();
            for (long userId : praisers(feed)) {
                users.add(server.card(userId, call.uid));
            }
            Collections.reverse(users);
            JsonObject page = page("users", users, call.str("nextCursor"));
            page.addProperty("totalNum", users.size());
            return page;
        } else if (call.is("GET", "comment")) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject comment : comments(find(call.num("feedId")))) {
                all.add(0, commentView(comment, call.uid));
            }
            JsonObject page = page("comments", all, call.str("nextCursor"));
            // the most praised comments, up to three
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject comment : all) {
                if (num(comment, "praiseCount") > 0) {
                    hot.add(comment);
                }
            }
            Collections.sort(hot, (a, b) -> Long.compare(num(b, "praiseCount"), num(a, "praiseCount")));
            page.add("hotComments", BackendStandIn.array(hot.subList(0, Math.min(3, hot.size()))));
            return page;
        } else if (call.is("POST", "comment")) {
            return comment(call);
        } else if (call.method.equals("DELETE") && call.seg(0).equals("comment") && call.path.size() == 2) {
            long uid = call.user();
            long commentId = call.id(1);
            for (JsonObject feed : feeds) {
                for (JsonObject comment : comments(feed)) {
                    if (num(comment, "commentId") == commentId) {
                        if (uid != num(comment, "publisherUserId") && uid != num(feed, "ownerId")) {
                            throw new Refusal("B0-103-02-0002", "只能删除自己的评论");
                        }
                        comments(feed).remove(comment);
                        return obj();
                    }
                }
            }
            throw new Refusal("B0-103-02-0001", "评论不存在");
        } else if (call.is("POST", "charge")) {
            reports.add(obj("targetId", call.num("targetId"), "type", call.str("type"), "userId", call.user()));
            return obj();
        } else if (call.is("GET", "topic")) {
            List<JsonObject> topics = topics();
            if ("HOT".equals(call.str("type"))) {
                Collections.sort(topics, (a, b) -> Long.compare(num(b, "feedCount"), num(a, "feedCount")));
            }
            return page("topics", topics, call.str("nextCursor"));
        } else if (call.is("GET", "views.feeds")) {
            // the feed tab's header: its five most used topics
            List<JsonObject> topics = topics();
            Collections.sort(topics, (a, b) -> Long.compare(num(b, "feedCount"), num(a, "feedCount")));
            JsonArray header = new JsonArray();
            for (JsonObject topic : topics.subList(0, Math.min(5, topics.size()))) {
                header.add(obj("name", str(topic, "name"), "description", num(topic, "feedCount") + "条动态"));
            }
            JsonArray experts = new JsonArray();
            for (long userId : experts(call.uid != null ? call.uid : 0)) {
                JsonObject expert = server.card(userId, call.uid);
                expert.addProperty("description", feedsOf(userId) + "条动态");
                experts.add(expert);
            }
            return obj("topics", header, "experts", experts);
        }
        throw Refusal.notFound();
    }

    private JsonObject publish(Call call) throws Refusal {
        long uid = call.user();
        String uniqueKey = call.str("uniqueKey");
        for (JsonObject feed : feeds) {
            if (uniqueKey != null && uniqueKey.equals(str(feed, "uniqueKey")) && num(feed, "ownerId") == uid) {
                return view(feed, uid);
            }
        }
        JsonArray images = call.body.has("images") && call.body.get("images").isJsonArray() ? call.body.getAsJsonArray("images") : new JsonArray();
        if (isBlank(call.str("content")) && images.size() == 0) {
            throw new Refusal("B0-103-01-0003", "动态内容不能为空");
        }
        JsonObject feed = obj("feedId", ++lastId, "type", "USER", "ownerId", uid, "content", call.str("content"),
                "topic", call.str("topic"), "images", images, "latitude", call.body.get("latitude"),
                "longitude", call.body.get("longitude"), "privacy", Boolean.parseBoolean(call.str("privacy")),
                "uniqueKey", uniqueKey, "publishTime", System.currentTimeMillis(), "commodityIds", call.body.get("commodityIds"));
        feeds.add(0, feed);
        return view(feed, uid);
    }

    private JsonObject comment(Call call) throws Refusal {
        long uid = call.user();
        JsonObject feed = find(call.num("feedId"));
        if (isBlank(call.str("content"))) {
            throw new Refusal("B0-103-02-0003", "评论内容不能为空");
        }
        long source = call.num("sourceUserId");
        JsonObject user = server.user(uid);
        JsonObject comment = obj("commentId", ++lastId, "feedId", num(feed, "feedId"), "publisherUserId", uid,
                "publisherUserNick", str(user, "nickName"), "publisherAvatarUrl", str(user, "avatarUrl"),
                "content", call.str("content"),
                "publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        if (source > 0) {
            // a reply's text names whom it answers, as the app's menus read it
            comment.addProperty("content", "回复@" + str(server.user(source), "nickName") + ":" + call.str("content"));
            comment.addProperty("sourceUserId", source);
            comment.addProperty("sourceUserNick", str(server.user(source), "nickName"));
            server.leaveNotice(source, uid, "comment", str(user, "nickName") + " 回复了你: " + call.str("content"), num(feed, "feedId"));
        }
        comments(feed).add(comment);
        server.leaveNotice(num(feed, "ownerId"), uid, "comment", str(user, "nickName") + " 评论了你的动态: " + call.str("content"), num(feed, "feedId"));
        return commentView(comment, uid);
    }

    /** The topics a feed is under: the one it was published with and each #topic# of its text. */
    private Set<String> topicsOf(JsonObject feed) {
        Set<String> topics = new LinkedHashSet<>();
        if (!isBlank(str(feed, "topic"))) {
            topics.add(str(feed, "topic"));
        }
        Matcher marks = Pattern.compile("#([^#]+)#").matcher(String.valueOf(str(feed, "content")));
        while (marks.find()) {
            topics.add(marks.group(1));
        }
        return topics;
    }

    /** topic -> how many open feeds name it, in the order of their newest feed */
    private List<JsonObject> topics() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject feed : feeds) {
            for (String topic : feed.get("privacy").getAsBoolean() ? new LinkedHashSet<String>() : topicsOf(feed)) {
                counts.put(topic, counts.containsKey(topic) ? counts.get(topic) + 1 : 1);
            }
        }
        List<JsonObject> topics = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            topics.add(obj("name", entry.getKey(), "feedCount", entry.getValue()));
        }
        return topics;
    }

    /**
     * The users whose open feeds others praised, most praised first, then the latest to publish (up
     * to five), but the viewer. A profile's expert flag follows it (AccessFamily, UserFamily).
     */
    List<Long> experts(long viewer) {
        Map<Long, Integer> praised = new LinkedHashMap<>();
        for (JsonObject feed : feeds) {
            long owner = num(feed, "ownerId");
            int count = 0;
            for (long userId : praisers(feed)) {
                count += userId != owner && !feed.get("privacy").getAsBoolean() ? 1 : 0;
            }
            if (count > 0 && owner != viewer) {
                praised.put(owner, praised.containsKey(owner) ? praised.get(owner) + count : count);
            }
        }
        List<Long> experts = new ArrayList<>(praised.keySet());
        Collections.sort(experts, (a, b) -> Integer.compare(praised.get(b), praised.get(a)));
        return experts.subList(0, Math.min(5, experts.size()));
    }

    private int feedsOf(long userId) {
        int count = 0;
        for (JsonObject feed : feeds) {
            count += num(feed, "ownerId") == userId ? 1 : 0;
        }
        return count;
    }

    private JsonObject comment(long commentId) throws Refusal {
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject comment : list) {
                if (num(comment, "commentId") == commentId) {
                    return comment;
                }
            }
        }
        throw new Refusal("B0-103-02-0001", "评论不存在");
    }

    /** The comment as the viewer sees it: its praise count and whether they praised it. */
    private JsonObject commentView(JsonObject comment, Long viewer) {
        JsonObject view = comment.deepCopy();
        view.addProperty("praiseCount", commentPraisers(comment).size());
        view.addProperty("hasPraised", viewer != null && commentPraisers(comment).contains(viewer));
        return view;
    }

    private Set<Long> commentPraisers(JsonObject comment) {
        long commentId = num(comment, "commentId");
        if (!commentPraises.containsKey(commentId)) {
            commentPraises.put(commentId, new LinkedHashSet<Long>());
        }
        return commentPraises.get(commentId);
    }

    JsonObject find(long feedId) throws Refusal {
        for (JsonObject feed : feeds) {
            if (num(feed, "feedId") == feedId) {
                return feed;
            }
        }
        throw new Refusal("B0-103-01-0001", "动态不存在或已删除");
    }

    /** The feed as the viewer sees it: with its publisher, counts and whether they praised it. */
    JsonObject view(JsonObject feed, Long viewer) {
        JsonObject view = feed.deepCopy();
        view.add("user", server.card(num(feed, "ownerId"), viewer));
        view.getAsJsonObject("user").addProperty("expert", experts(0).contains(num(feed, "ownerId")));
        JsonArray praiseUsers = new JsonArray();
        for (long userId : praisers(feed)) {
            praiseUsers.add(server.card(userId, viewer));
        }
        view.add("praiseUsers", praiseUsers);
        view.addProperty("praiseCount", praiseUsers.size());
        view.addProperty("hasPraised", viewer != null && praisers(feed).contains(viewer));
        view.addProperty("commentCount", comments(feed).size());
        // the latest two comments, which the lists show under the feed
        List<JsonObject> latest = new ArrayList<>();
        for (JsonObject comment : comments(feed)) {
            latest.add(0, commentView(comment, viewer));
        }
        view.add("comments", BackendStandIn.array(latest.subList(0, Math.min(2, latest.size()))));
        return view;
    }

    private Set<Long> praisers(JsonObject feed) {
        long feedId = num(feed, "feedId");
        if (!praises.containsKey(feedId)) {
            praises.put(feedId, new LinkedHashSet<Long>());
        }
        return praises.get(feedId);
    }

    private List<JsonObject> comments(JsonObject feed) {
        long feedId = num(feed, "feedId");
        if (!comments.containsKey(feedId)) {
            comments.put(feedId, new ArrayList<JsonObject>());
        }
        return comments.get(feedId);
    }
}
