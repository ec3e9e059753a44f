/*
 * Stand-in for the app's backend (the API server that base/constant/ApiEndpoints and
 * common/ApiEndpoints address), which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver) on the loopback address and a free port: it keeps in memory what the
 * app sends and answers from that, in the envelope the app's client reads:
 * {"code": "0", "msg": ..., "data": {...}}. A refusal carries a "B0-..." (business) or "S0-..."
 * (system) code and the text to show; a call that needs a login it doesn't have gets HTTP 401, an
 * unknown path 404. Paths are the endpoint keys with '.' as '/'. The caller is known by its X-UID
 * header once that user has logged in through access/passport (the X-TOKEN signature is made with
 * a hidden key, so it is not checked). Every answer carries X-System-Time, the server's clock.
 * start() runs one server per process and sets the system property beesport.api.url, which
 * base/AppConfig.getApiClient() reads. Each family of endpoints is one class beside this one.
 */
package org.privilio.beesport.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public class BackendStandIn {

    /** The setting that points the app at another API server. */
    public static final String SETTING = "beesport.api.url";

    /** Items per page of every list; the cursor is the index of the next item. */
    static final int PAGE = 20;

    private static BackendStandIn running;

    private final HttpServer server;
    private final String url;
    private final Map<String, Family> families = new HashMap<>();
    private final StorageFamily storage;
    private final AccessFamily access;
    private final ItemFamily items;

    /** userId -> the user's profile (userId, nickName, avatarUrl, phone, gender, city, ...) */
    private final Map<Long, JsonObject> users = new HashMap<>();
    /** userId -> token of the users logged in */
    private final Map<Long, String> sessions = new HashMap<>();
    /** userId -> the users they follow */
    private final Map<Long, Set<Long>> following = new HashMap<>();
    /** userId -> the notices for them, oldest first */
    private final Map<Long, List<JsonObject>> notices = new HashMap<>();
    private long lastUserId = 10000;
    private long lastNoticeId;

    /**
     * Starts the stand-in once per process (later calls give the same one) and points the app at
     * it by setting beesport.api.url.
     */
    public static synchronized BackendStandIn start() {
        if (running == null) {
            try {
                running = new BackendStandIn();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty(SETTING, running.url);
        return running;
    }

    private BackendStandIn() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        url = "http://" + host + ":" + server.getAddress().getPort();

        storage = new StorageFamily(this);
        access = new AccessFamily(this);
        UserFamily user = new UserFamily(this);
        GroupFamily group = new GroupFamily(this);
        FeedFamily feed = new FeedFamily(this, group);
        user.feeds = feed;
        access.feeds = feed;
        access.users = user;
        RunningFamily run = new RunningFamily(this, storage);
        user.runs = run;
        run.feeds = feed;
        items = new ItemFamily(feed);
        for (String key : new String[]{"system", "captcha", "access", "stat", "analytics", "feedback", "resources", "interaction", "trades"}) {
            families.put(key, access);
        }
        for (String key : new String[]{"users", "settings", "relation", "notice"}) {
            families.put(key, user);
        }
        for (String key : new String[]{"feed", "praise", "comment", "topic", "views", "charge"}) {
            families.put(key, feed);
        }
        families.put("bind", user);
        families.put("groups", group);
        families.put("recommends", group);
        families.put("running", run);
        families.put("good", items);
        families.put("resource.like", items);
        families.put("information", items);
        families.put("users.active", run);
        families.put("resources.credential", storage);
        families.put("resources.signature", storage);

        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                BackendStandIn.this.handle(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The address the app is pointed at, e.g. http://127.0.0.1:40123 */
    public String url() {
        return url;
    }

    /** The last code the stand-in sent to a phone by SMS (what its owner would read), or null. */
    public synchronized String sentCode(String phone) {
        return access.codes.get(phone);
    }

    /** Sets a remote config value, as the backend's operators would; resources.configs answers it. */
    public synchronized void config(String key, String value) {
        access.configs.put(key, value);
    }

    /**
     * Publishes an article on the explore list, as the backend's operators would: its comments and
     * praises are those of the given feed. type is LINK, ARTICLE or VIDEO. Returns its id.
     */
    public synchronized long article(String title, String type, String url, long feedId) {
        return items.publish(title, type, url, feedId);
    }

    /**
     * Sets the goods page's header (JSON: banners, channels, classifies, variableAreas,
     * goodSpecials), as the shop's operators would; good answers it.
     */
    public synchronized void goodsHeader(String json) {
        items.header = JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Adds goods to the shop's catalogue (JSON: an array of id, title, price, picUrl, targetUrl),
     * as its operators would; resource.like.page answers the goods that feeds name with them.
     */
    public synchronized void goods(String json) {
        for (JsonElement good : JsonParser.parseString(json).getAsJsonArray()) {
            items.goods.put(num(good.getAsJsonObject(), "id"), good.getAsJsonObject());
        }
    }

    /**
     * Publishes a new version of the app, as the backend's operators would: system answers it to
     * every client (updateVersion, updateMsg, forceUpdate, updateLink). The package is put in the
     * stand-in's bucket, where updateLink serves it; with apk null the link serves nothing.
     */
    public synchronized void release(String version, String msg, boolean force, byte[] apk) {
        String link = storage.publish("releases/BeeSport-" + version + ".apk", apk);
        access.release = obj("updateVersion", version, "updateMsg", msg, "forceUpdate", force, "updateLink", link);
    }

    /**
     * Places an order for a user, as the shop would (the app itself places none); returns its id.
     * trades.orders.{orderId}.payment makes the charge of its owner's unpaid order.
     */
    public synchronized String order(long userId, int totalFee) {
        return access.order(userId, totalFee);
    }

    /** The feedback the users sent, oldest first, as the operators would read it. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(access.feedbacks);
    }

    /** The objects in the bucket whose keys start with prefix (key -> content), as the operators would list them. */
    public synchronized Map<String, byte[]> stored(String prefix) {
        return storage.stored(prefix);
    }

    /** Puts a file in the bucket (a picture or video that a config or feed names), as the operators would; returns its address. */
    public synchronized String publish(String key, byte[] data) {
        return storage.publish(key, data);
    }

    void log(String text) {
        System.out.println("[backend] " + text);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            List<String> path = new ArrayList<>(Arrays.asList(exchange.getRequestURI().getPath().split("/", -1)));
            path.remove(0);
            if (storage.bucket.equals(path.get(0))) {
                storage.object(exchange, path);
                return;
            }
            JsonObject data;
            synchronized (this) {
                Call call = new Call(exchange, path, read(exchange.getRequestBody()));
                Family family = families.get(call.seg(0) + "." + call.seg(1));
                if (family == null) {
                    family = families.get(call.seg(0));
                }
                if (family == null) {
                    throw Refusal.notFound();
                }
                data = family.answer(call);
            }
            send(exchange, 200, envelope("0", "ok", data));
        } catch (Refusal refusal) {
            send(exchange, refusal.status, envelope(refusal.code, refusal.getMessage(), null));
        } catch (RuntimeException e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, envelope("S0-100-00-0500", "系统异常，请稍后重试", null));
        }
    }

    private JsonObject envelope(String code, String msg, JsonObject data) {
        JsonObject envelope = obj("code", code, "msg", msg);
        if (data != null) {
            envelope.add("data", data);
        }
        return envelope;
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("X-System-Time", String.valueOf(System.currentTimeMillis()));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- users, sessions, follows and notices, which every family reads ----

    long newUser(String phone, String nickName, String avatarUrl) {
        long userId = ++lastUserId;
        String tail = phone != null ? phone.substring(phone.length() - 4) : String.valueOf(userId);
        users.put(userId, obj("userId", userId, "nickName", nickName != null ? nickName : "蜂友" + tail,
                "avatarUrl", avatarUrl, "phone", phone, "receiveSysNotification", true));
        return userId;
    }

    JsonObject user(long userId) throws Refusal {
        JsonObject user = users.get(userId);
        if (user == null) {
            throw new Refusal("B0-102-01-0001", "用户不存在");
        }
        return user;
    }

    /** The user as lists show them: id, nick, avatar and whether the viewer follows them. */
    JsonObject card(long userId, Long viewer) {
        JsonObject user = users.get(userId);
        return obj("userId", userId, "nickName", user != null ? str(user, "nickName") : null,
                "avatarUrl", user != null ? str(user, "avatarUrl") : null,
                "followed", viewer != null && following(viewer).contains(userId));
    }

    String login(long userId) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(userId, token);
        return token;
    }

    void logout(long userId) {
        sessions.remove(userId);
    }

    Set<Long> following(long userId) {
        Set<Long> set = following.get(userId);
        if (set == null) {
            following.put(userId, set = new LinkedHashSet<>());
        }
        return set;
    }

    List<Long> followers(long userId) {
        List<Long> list = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : following.entrySet()) {
            if (entry.getValue().contains(userId)) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /** Leaves a notice for a user about what another user did (not for one's own doings). */
    void leaveNotice(long to, long from, String type, String content, Long targetId) {
        if (to == from) {
            return;
        }
        List<JsonObject> list = notices.get(to);
        if (list == null) {
            notices.put(to, list = new ArrayList<>());
        }
        JsonObject user = users.get(from);
        list.add(obj("msgId", ++lastNoticeId, "type", type, "content", content, "targetId", targetId,
                "fromUserId", from, "nickName", user != null ? str(user, "nickName") : null,
                "avatarUrl", user != null ? str(user, "avatarUrl") : null,
                "time", System.currentTimeMillis(), "read", false));
    }

    List<JsonObject> notices(long userId) {
        List<JsonObject> list = notices.get(userId);
        return list != null ? list : new ArrayList<JsonObject>();
    }

    int unread(long userId) {
        int count = 0;
        for (JsonObject notice : notices(userId)) {
            count += notice.get("read").getAsBoolean() ? 0 : 1;
        }
        return count;
    }

    // ---- shared JSON helpers ----

    /** An object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(object, (String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    static void put(JsonObject object, String key, Object value) {
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            object.addProperty(key, (Boolean) value);
        } else if (value instanceof String) {
            object.addProperty(key, (String) value);
        } else if (value != null) {
            object.add(key, new Gson().toJsonTree(value));
        }
    }

    static String str(JsonObject object, String key) {
        JsonElement element = object != null ? object.get(key) : null;
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    static long num(JsonObject object, String key) {
        return toLong(str(object, key));
    }

    static long toLong(String value) {
        try {
            return value != null ? (long) Double.parseDouble(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** One page of a list under the given name, from the index the cursor holds. */
    static JsonObject page(String name, List<JsonObject> items, String cursor) {
        int from = 0;
        try {
            from = cursor != null ? Math.max(0, Integer.parseInt(cursor)) : 0;
        } catch (NumberFormatException e) {
            // an unknown cursor starts from the top
        }
        int to = Math.min(items.size(), from + PAGE);
        JsonObject page = obj(name, array(items.subList(Math.min(from, to), to)));
        if (to < items.size()) {
            page.addProperty("nextCursor", String.valueOf(to));
        }
        return page;
    }

    /** One page of a list whose cursor is the page number, from 1 (the lists the app asks so). */
    static JsonObject numberedPage(String name, List<JsonObject> items, String cursor) {
        int number = Math.max(1, (int) toLong(cursor));
        JsonObject page = page(name, items, String.valueOf((number - 1) * PAGE));
        if (page.has("nextCursor")) {
            page.addProperty("nextCursor", String.valueOf(number + 1));
        }
        return page;
    }

    /** One family of endpoints: answers a call with its data, or refuses it. */
    interface Family {
        JsonObject answer(Call call) throws Refusal;
    }

    /** A request as the families read it. */
    class Call {
        final String method;
        final List<String> path;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        /** the caller, when logged in */
        final Long uid;
        final TimeZone zone;

        Call(HttpExchange exchange, List<String> path, byte[] body) throws Refusal {
            this.method = exchange.getRequestMethod();
            this.path = path;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            try {
                for (String pair : rawQuery != null ? rawQuery.split("&") : new String[0]) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                JsonElement json = body.length > 0 ? new JsonParser().parse(new String(body, StandardCharsets.UTF_8)) : null;
                this.body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException | UnsupportedEncodingException e) {
                throw new Refusal("S0-100-00-0400", "请求格式错误");
            }
            long userId = 0;
            try {
                userId = Long.parseLong(String.valueOf(exchange.getRequestHeaders().getFirst("X-UID")));
            } catch (NumberFormatException e) {
                // no user
            }
            this.uid = sessions.containsKey(userId) ? userId : null;
            String zoneId = exchange.getRequestHeaders().getFirst("X-TZone");
            this.zone = zoneId != null ? TimeZone.getTimeZone(zoneId) : TimeZone.getDefault();
        }

        String seg(int index) {
            return index < path.size() ? path.get(index) : "";
        }

        /** A numeric path segment, such as the id in feed/{feedId}; an other text is no endpoint. */
        long id(int index) throws Refusal {
            try {
                return Long.parseLong(seg(index));
            } catch (NumberFormatException e) {
                throw Refusal.notFound();
            }
        }

        boolean is(String method, String key) {
            return this.method.equals(method) && String.join(".", path).equals(key);
        }

        /** A parameter from the body, else from the query. */
        String str(String key) {
            String value = BackendStandIn.str(body, key);
            return value != null ? value : query.get(key);
        }

        long num(String key) {
            return toLong(str(key));
        }

        /** The logged-in caller; a call without one is refused as the real server does, by 401. */
        long user() throws Refusal {
            if (uid == null) {
                throw new Refusal(401, "S0-100-00-0401", "登录信息已失效，请重新登录");
            }
            return uid;
        }
    }

    /** A refused call: its HTTP status, code and the text to show. */
    static class Refusal extends Exception {
        final int status;
        final String code;

        Refusal(String code, String msg) {
            this(200, code, msg);
        }

        Refusal(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }

        static Refusal notFound() {
            return new Refusal(404, "S0-100-00-0404", "找不到对应服务");
        }
    }
}
