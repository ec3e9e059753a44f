/*
 * Stand-in for the backend's goods and explore endpoints (see BackendStandIn): good (the goods
 * page's header: banners, channels, classifies, areas and specials, as the shop's operators set
 * them; none at first), resource.like.page (the goods list: the commodities that published feeds name, newest
 * first, with what the operators' catalogue holds of them), information.infos (the articles the operators published, newest first) and
 * information.item (one of them). An article hangs on a feed, whose comments and praises it shows.
 */
package org.privilio.beesport.backend;

import static org.privilio.beesport.backend.BackendStandIn.num;
import static org.privilio.beesport.backend.BackendStandIn.obj;
import static org.privilio.beesport.backend.BackendStandIn.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.privilio.beesport.backend.BackendStandIn.Call;
import org.privilio.beesport.backend.BackendStandIn.Refusal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ItemFamily implements BackendStandIn.Family {

    private final FeedFamily feeds;
    /** newest first */
    private final List<JsonObject> infos = new ArrayList<>();
    private long lastInfoId;
    /** id -> the good as the operators keep it (title, price, picUrl, targetUrl) */
    final Map<Long, JsonObject> goods = new HashMap<>();
    JsonObject header = obj("banners", new JsonArray(), "channels", new JsonArray(), "classifies", new JsonArray(),
            "variableAreas", new JsonArray(), "goodSpecials", new JsonArray());

    ItemFamily(FeedFamily feeds) {
        this.feeds = feeds;
    }

    @Override
    public JsonObject answer(Call call) throws Refusal {
        if (call.is("GET", "good")) {
            return header.deepCopy();
        } else if (call.is("GET", "resource.like.page")) {
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonObject feed : feeds.feeds) {
                JsonElement named = feed.get("commodityIds");
                if (named != null && named.isJsonArray() && !feed.get("privacy").getAsBoolean()) {
                    for (JsonElement id : named.getAsJsonArray()) {
                        ids.add(id.getAsLong());
                    }
                }
            }
            List<JsonObject> items = new ArrayList<>();
            for (long id : ids) {
                items.add(goods.containsKey(id) ? goods.get(id).deepCopy() : obj("id", id));
            }
            return page("content", items, call.str("nextCursor"));
        } else if (call.is("GET", "information.infos")) {
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject info : infos) {
                views.add(view(info, call.uid));
            }
            return page("items", views, call.str("nextCursor"));
        } else if (call.is("GET", "information.item")) {
            for (JsonObject info : infos) {
                if (num(info, "id") == call.num("itemId")) {
                    return view(info, call.uid);
                }
            }
            throw new Refusal("B0-104-01-0001", "资讯不存在");
        }
        throw Refusal.notFound();
    }

    /** An article the operators publish: a VIDEO opens its url as its h5 page, the others as link. */
    long publish(String title, String type, String url, long feedId) {
        JsonObject info = obj("id", ++lastInfoId, "feedId", feedId, "title", title, "type", type,
                "VIDEO".equals(type) ? "h5LinkUrl" : "targetUrl", url);
        infos.add(0, info);
        return lastInfoId;
    }

    /** The article with the comment and praise counts of its feed, as the viewer sees them. */
    private JsonObject view(JsonObject info, Long viewer) {
        JsonObject view = info.deepCopy();
        try {
            JsonObject feed = feeds.view(feeds.find(num(info, "feedId")), viewer);
            for (String key : new String[]{"commentCount", "praiseCount", "hasPraised"}) {
                view.add(key, feed.get(key));
            }
        } catch (Refusal deleted) {
            // its feed is gone: no counts
        }
        return view;
    }
}
