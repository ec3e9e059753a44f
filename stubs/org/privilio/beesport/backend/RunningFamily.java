/*
 * Stand-in for the backend's running endpoints (see BackendStandIn): running (submit: a new
 * activity with the storage keys its track and analysis are uploaded to), running.final (its
 * results; a pace no runner keeps is marked cheat; the runner's thought on it is posted as a
 * feed, with the route's picture if one came), running (GET, one activity),
 * running.{activityId} (delete) and users.active.monthly (the caller's activities of a month,
 * by day, with the month's summary and its active days as yyyyMMdd).
 */
package org.privilio.beesport.backend;

import static org.privilio.beesport.backend.BackendStandIn.num;
import static org.privilio.beesport.backend.BackendStandIn.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.privilio.beesport.backend.BackendStandIn.Call;
import org.privilio.beesport.backend.BackendStandIn.Refusal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RunningFamily implements BackendStandIn.Family {

    /** Faster than this (metres per second) over a whole run is no runner's pace. */
    private static final double FASTEST = 10.0;
    private static final String[] RESULTS = {"startTime", "finishTime", "routePrivate", "adjust", "trackResId", "analyseResId",
            "startLatitude", "startLongitude", "finishLatitude", "finishLongitude", "userIndicator", "sectionIndicator", "runComment", "logUrl"};

    private final BackendStandIn server;
    private final StorageFamily storage;
    private final Map<Long, JsonObject> activities = new LinkedHashMap<>();
    /** the feeds, where a finished run's thought goes */
    FeedFamily feeds;
    private long lastId;

    RunningFamily(BackendStandIn server, StorageFamily storage) {
        this.server = server;
        this.storage = storage;
    }

    @Override
    public JsonObject answer(Call call) throws Refusal {
        if (call.is("POST", "running")) {
            long uid = call.user();
            long id = ++lastId;
            String dir = "running/" + uid + "/" + id;
            JsonObject track = storage.credential("5", "gz", null, dir, "track");
            JsonObject analysis = storage.credential("5", "gz", null, dir, "analysis");
            activities.put(id, obj("activityId", id, "userId", uid, "type", call.num("type"), "indoor", Boolean.parseBoolean(call.str("indoor")),
                    "source", call.str("source"), "startTime", call.body.get("startTime"), "track", track, "analysis", analysis, "finished", false));
            return obj("activityId", id, "track", track, "analysis", analysis);
        } else if (call.is("POST", "running.final")) {
            JsonObject activity = own(call.num("activityId"), call.user());
            for (String key : RESULTS) {
                if (call.body.has(key)) {
                    activity.add(key, call.body.get(key).deepCopy());
                }
            }
            JsonObject indicator = activity.get("userIndicator") instanceof JsonObject ? activity.getAsJsonObject("userIndicator") : new JsonObject();
            long seconds = num(indicator, "timeSeconds");
            boolean cheat = seconds > 0 && num(indicator, "distance") / (double) seconds > FASTEST;
            activity.addProperty("cheat", cheat);
            activity.addProperty("finished", true);
            JsonObject comment = activity.get("runComment") instanceof JsonObject ? activity.getAsJsonObject("runComment") : new JsonObject();
            String thought = comment.has("runImpression") ? comment.get("runImpression").getAsString() : "";
            if (!thought.trim().isEmpty()) {
                JsonArray images = new JsonArray();
                if (comment.has("routeImageUrl")) {
                    images.add(obj("url", comment.get("routeImageUrl")));
                }
                feeds.feeds.add(0, obj("feedId", ++feeds.lastId, "type", "USER", "ownerId", num(activity, "userId"), "content", thought,
                        "images", images, "privacy", false, "activityId", num(activity, "activityId"), "publishTime", System.currentTimeMillis()));
            }
            return obj("cheat", cheat);
        } else if (call.is("GET", "running")) {
            return view(find(call.num("activityId")));
        } else if (call.method.equals("DELETE") && call.path.size() == 2) {
            own(call.id(1), call.user());
            activities.remove(call.id(1));
            return obj("activityId", call.id(1));
        } else if (call.is("GET", "users.active.monthly")) {
            return month(call);
        }
        throw Refusal.notFound();
    }

    private JsonObject find(long activityId) throws Refusal {
        JsonObject activity = activities.get(activityId);
        if (activity == null) {
            throw new Refusal("B0-106-01-0001", "运动记录不存在或已删除");
        }
        return activity;
    }

    private JsonObject own(long activityId, long uid) throws Refusal {
        JsonObject activity = find(activityId);
        if (num(activity, "userId") != uid) {
            throw new Refusal("B0-106-01-0002", "这不是你的运动记录");
        }
        return activity;
    }

    /** The activity as its data is read: results, with the addresses of its track and analysis. */
    private JsonObject view(JsonObject activity) {
        JsonObject personal = activity.get("userIndicator") instanceof JsonObject ? activity.getAsJsonObject("userIndicator").deepCopy() : new JsonObject();
        personal.addProperty("userId", num(activity, "userId"));
        personal.add("trackUrl", activity.getAsJsonObject("track").get("cdnUrl"));
        personal.add("analysisUrl", activity.getAsJsonObject("analysis").get("cdnUrl"));
        JsonArray sections = new JsonArray();
        if (activity.get("sectionIndicator") instanceof JsonObject) {
            sections.add(activity.get("sectionIndicator"));
        }
        JsonObject view = obj("personalResult", personal, "sectionResult", sections);
        for (String key : new String[]{"activityId", "type", "indoor", "startTime", "finishTime", "routePrivate", "cheat", "adjust"}) {
            BackendStandIn.put(view, key, activity.get(key));
        }
        return view;
    }

    /** The caller's finished activities of the month "yyyyMM", by day, in the caller's time zone. */
    private JsonObject month(Call call) throws Refusal {
        long uid = call.user();
        String month = String.valueOf(call.str("month"));
        if (!month.matches("\\d{6}")) {
            throw new Refusal("S0-100-00-0400", "请求格式错误");
        }
        int count = 0;
        Map<Integer, List<JsonObject>> days = new LinkedHashMap<>();
        int distance = 0;
        Calendar calendar = Calendar.getInstance(call.zone);
        for (JsonObject activity : activities.values()) {
            if (num(activity, "userId") != uid || !activity.get("finished").getAsBoolean()) {
                continue;
            }
            calendar.setTimeInMillis(num(activity, "startTime") * 1000);
            if (!month.equals(String.format("%d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1))) {
                continue;
            }
            JsonElement indicator = activity.get("userIndicator");
            JsonObject result = indicator instanceof JsonObject ? (JsonObject) indicator : new JsonObject();
            long seconds = num(result, "timeSeconds");
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<JsonObject>());
            }
            days.get(day).add(obj("activityId", String.valueOf(num(activity, "activityId")), "userId", String.valueOf(uid),
                    "distance", num(result, "distance"), "type", num(activity, "type"), "startTime", num(activity, "startTime"),
                    "runTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                    "cheat", activity.get("cheat"), "indoor", activity.get("indoor")));
            distance += num(result, "distance");
            count++;
        }
        List<JsonObject> dayList = new ArrayList<>();
        List<JsonElement> activeDays = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonObject>> entry : days.entrySet()) {
            dayList.add(obj("year", Integer.parseInt(month.substring(0, 4)), "month", Integer.parseInt(month.substring(4)), "day", entry.getKey(),
                    "activities", BackendStandIn.array(entry.getValue())));
            activeDays.add(new com.google.gson.JsonPrimitive(String.format("%s%02d", month, entry.getKey())));
        }
        JsonObject summary = obj("month", month, "activeCount", count, "distance", distance, "activeDays", BackendStandIn.array(activeDays));
        return obj("days", BackendStandIn.array(dayList), "summaries", BackendStandIn.array(java.util.Collections.singletonList(summary)));
    }

    /** The user's finished activities of all months: their count and distance in km (users.summary's sportData). */
    JsonObject totals(long uid) {
        long count = 0;
        long metres = 0;
        for (JsonObject activity : activities.values()) {
            if (num(activity, "userId") == uid && activity.get("finished").getAsBoolean()) {
                JsonElement indicator = activity.get("userIndicator");
                metres += indicator instanceof JsonObject ? num((JsonObject) indicator, "distance") : 0;
                count++;
            }
        }
        return obj("totalTimes", count, "totalDistance", Math.round(metres / 10.0) / 100.0);
    }
}
