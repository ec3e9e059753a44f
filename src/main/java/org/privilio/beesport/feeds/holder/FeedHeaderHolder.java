/*
 * Fills the header row of a feed list from one BeeApiFeedHeaderResultModel: a banner pager, up to
 * two resource tiles, four entry tiles and a topic list. create inflates the layout and wraps it.
 * bind stores the model and refills every section, but adds the entry tiles' click subscriptions
 * only on the first call. Each tap, on an entry tile, a resource tile or a topic row, goes through
 * a small nested handler into trackEvent, which reports an event name with the target path and
 * then opens that path through UrlDispatcher.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.explore.view.banner.BannerManager;
import org.privilio.beesport.feeds.model.BeeApiFeedResourceModel;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

import java.util.List;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.ViewBeeFeedHeaderBinding;
import org.privilio.beesport.common.model.BeeImageItemModel;
import org.privilio.beesport.feeds.model.BeeApiFeedHeaderResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedHeaderTopicResultModel;
import android.view.View;
import android.widget.SimpleAdapter;
import com.jakewharton.rxbinding.view.RxView;
import java.util.ArrayList;
import java.util.HashMap;
import org.privilio.beesport.base.manager.EventStats;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.util.ListViewHelper;

import rx.functions.Action1;

/**
 * Feed header row: the operators' banners and resources, the entries to the feed lists (hot,
 * experts', latest, followed) and the hot topics.
 */
public class FeedHeaderHolder extends RecyclerView.ViewHolder {

    /**
     * Null until the first bind, so bind also reads it as its "first time" flag; every loader
     * reads the sections from it.
     */
    private BeeApiFeedHeaderResultModel headerModel;
    private ViewBeeFeedHeaderBinding headerBinding;
    private Activity activity;

    // Registers the native implementations of this class's methods
    static {
        fixHelper.fixfunc(new int[]{3188, 3189, 3190, 3191, 3192, 3193, 3194, 3195, 3196, 3197, 3198, 3199});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Static bridge that lets the nested handlers reach the private trackEvent; each handler
     * passes its own event name and target path.
     */
    static void access$2000(FeedHeaderHolder holder, String eventName, int resourceType, String redirect) {
        holder.trackEvent(eventName, resourceType, redirect);
    }

    /**
     * The only way to build a holder, since the constructor is private; the binding and the
     * activity are kept for the whole life of the holder.
     */
    public static FeedHeaderHolder create(ViewGroup group, Activity activity) {
        return new FeedHeaderHolder(inflateBinding(activity, group), activity);
    }

    private FeedHeaderHolder(ViewBeeFeedHeaderBinding headerBinding, Activity activity) {
        super(headerBinding.getRoot());
        this.headerBinding = headerBinding;
        this.activity = activity;
    }

    /**
     * attachToRoot is false so that the RecyclerView, not the inflater, adds the root view to the
     * parent.
     */
    private static ViewBeeFeedHeaderBinding inflateBinding(Activity activity, ViewGroup group) {
        return (ViewBeeFeedHeaderBinding) DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.view_bee_feed_header, group, false);
    }

    /**
     * Each entry tile opens a FEEDGROUPLIST page whose type query differs: LATEST, FOLLOW, HOT or
     * EXPERT. The "pic wall" tile gets the hot feeds and the "video wall" tile the experts' feeds.
     */
    private void initListeners() {
        RxView.clicks(headerBinding.lastestFeedLayout).subscribe(new LatestFeedsAction(this));
        RxView.clicks(headerBinding.focusFeedLayout).subscribe(new FollowFeedsAction(this));
        RxView.clicks(headerBinding.picWallLayout).subscribe(new HotFeedsAction(this));
        RxView.clicks(headerBinding.videoWallLayout).subscribe(new ExpertFeedsAction(this));
    }

    /**
     * The banners turn by themselves; none hides the pager.
     */
    private void loadBanners() {
        // Null and empty lists are treated alike: both hide the whole banner block and skip
        // BannerManager, so show only ever gets a non-empty list.
        List<BeeBannerViewModel> banners = headerModel.getBanners();
        headerBinding.bannerBaseView.setVisibility(CollectionUtil.isEmpty(banners) ? View.GONE : View.VISIBLE);
        if (CollectionUtil.isNotEmpty(banners)) {
            BannerManager.getInstance().show(activity, headerBinding.bannerViewPager, banners, headerBinding.bannerSelectorView, 5000, banners.size(), "feed");
        }
    }

    /**
     * One map per topic, keyed "name" and "description" to match the from-array handed to
     * SimpleAdapter in bind; a blank description becomes "", so text2 shows nothing rather than a
     * placeholder.
     */
    private List<Map<String, Object>> buildTopicItems(List<BeeApiFeedHeaderTopicResultModel> topics) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (BeeApiFeedHeaderTopicResultModel topic : topics) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", StringUtil.wrapWithHash(topic.getName()));
            item.put("description", StringUtil.defaultIfBlank(topic.getDescription(), ""));
            items.add(item);
        }
        return items;
    }

    /**
     * Fills one resource tile and makes the whole tile clickable, so a tap anywhere in parentView
     * reports and opens that item's redirect.
     */
    private void bindResourceItem(int itemId, BeeImageItemModel itemModel, ViewGroup parentView, ImageView imageView, TextView titleView) {
        titleView.setText(itemModel.getTitle());
        // With no path, the pending Picasso load is cancelled and the image cleared, so a reused
        // tile neither keeps the previous image nor receives it late.
        if (StringUtil.isNotBlank(itemModel.getPath())) {
            Picasso.with(activity).load(itemModel.getPath()).into(imageView);
        } else {
            Picasso.with(activity).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        // A subscription is added on every bind, not only the first.
        RxView.clicks(parentView).subscribe(new ResourceAction(this, itemModel));
    }

    /**
     * Reports the tap on a header entry and opens where it leads.
     */
    private void trackEvent(String eventName, int resourceType, String redirect) {
        // The event is reported before the page is opened, so it is recorded even if opening
        // leaves the activity.
        EventStats.reportTargetUrl(eventName, redirect);
        UrlDispatcher.open(redirect);
    }

    private void setVideoWallVisible(boolean flag) {
        headerBinding.videoWallLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /** The dot of the banner shown. */
    private void setBannerIndex(int index) {
        // Marks only child `index` as selected; an index outside 0..childCount-1 leaves every dot
        // unselected.
        for (int i = 0; i < headerBinding.bannerSelectorView.getChildCount(); i++) {
            headerBinding.bannerSelectorView.getChildAt(i).setSelected(i == index);
        }
    }

    private void setResource1Visible(boolean flag) {
        headerBinding.resource1Layout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void setResource2Visible(boolean flag) {
        headerBinding.resource2Layout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /** The first line of the operators' resources: two images with their titles. */
    private void loadResources() {
        List<BeeApiFeedResourceModel> resources = headerModel.getActivities();
        // Only the first line of the first item of the first resource is used; an empty resource
        // list or an empty item list yields null and hides the block. For example, a line of one
        // image shows resourceLayout and tile 1, hides tile 2 and binds only line.get(0).
        List<BeeImageItemModel> line = CollectionUtil.isEmpty(resources) || CollectionUtil.isEmpty(resources.get(0).getItems())
                ? null : resources.get(0).getItems().get(0).getLine();
        int count = line == null ? 0 : line.size();
        headerBinding.resourceLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        setResource1Visible(count > 0);
        setResource2Visible(count > 1);
        if (count > 0) {
            bindResourceItem(R.id.bee_feed_resource1_baseview, line.get(0), headerBinding.resource1Layout, headerBinding.resource1Image, headerBinding.resource1Text);
        }
        if (count > 1) {
            bindResourceItem(R.id.bee_feed_resource2_baseview, line.get(1), headerBinding.resource2Layout, headerBinding.resource2Image, headerBinding.resource2Text);
        }
    }

    /**
     * Never returns null: a missing model or missing topics gives a fresh empty list, so callers
     * can iterate and call isEmpty freely.
     */
    private List<BeeApiFeedHeaderTopicResultModel> loadTopics() {
        List<BeeApiFeedHeaderTopicResultModel> topics = headerModel != null ? headerModel.getTopics() : null;
        return topics != null ? topics : new ArrayList<BeeApiFeedHeaderTopicResultModel>();
    }

    private void initViews() {
        // A new listener is set on each bind so it holds the current topic list; a row's position
        // indexes that list because the adapter in bind is built from the same getTopics() result.
        headerBinding.topicListView.setOnItemClickListener(new TopicItemListener(this, loadTopics()));
    }

    /**
     * Shows the header's topics; its entries open the latest and the followed feeds.
     */
    public void bind(BeeApiFeedHeaderResultModel model, boolean isNight) {
        // Must be checked before headerModel is overwritten, otherwise the entry-tile
        // subscriptions would never be made.
        boolean first = headerModel == null;
        headerModel = model;
        if (first) {
            initListeners();
        }
        initViews();
        loadBanners();
        loadResources();
        // the experts' feeds are offered once there are experts
        setVideoWallVisible(CollectionUtil.isNotEmpty(model.getExperts()));
        List<BeeApiFeedHeaderTopicResultModel> topics = loadTopics();
        // No topics hides the topic block, but the adapter is still set, with zero rows.
        headerBinding.topicLayout.setVisibility(topics.isEmpty() ? View.GONE : View.VISIBLE);
        headerBinding.topicListView.setAdapter(new SimpleAdapter(activity, buildTopicItems(topics), android.R.layout.simple_list_item_2,
                new String[]{"name", "description"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The topic list is given a height that fits its rows, since it sits inside the
        // RecyclerView row.
        ListViewHelper.fitListViewHeight(headerBinding.topicListView);
    }

    /**
     * Click handler for one resource tile; it keeps the item model it was built with, so it opens
     * that item's redirect even after a later bind.
     */
    static class ResourceAction
            implements Action1 {
        final FeedHeaderHolder holder;
        final /* synthetic */ BeeImageItemModel model;

        static {
            fixHelper.fixfunc(new int[]{1512, 1513});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        ResourceAction(FeedHeaderHolder feedHeaderHolder, BeeImageItemModel beeImageItemModel) {
            this.holder = feedHeaderHolder;
            this.model = beeImageItemModel;
        }

        /**
         * An operators' resource opens its link.
         */
        public void onResult(Void ignored) {
            // The item id is narrowed to int and passed as the resource type; the event name is
            // the same for both tiles.
            FeedHeaderHolder.access$2000(holder, "feed_header_resource", (int) model.getId(), model.getRedirect());
        }

        @Override
        public void call(Object value) {
            // The click stream's value carries no data; the cast only lets the raw Action1 forward
            // it to the typed onResult.
            onResult((Void) value);
        }
    }

    /**
     * Row-click handler for the topic list, holding the topic list it was created with.
     */
    static class TopicItemListener
            implements AdapterView.OnItemClickListener {
        final FeedHeaderHolder holder;
        final /* synthetic */ List topics;

        static {
            fixHelper.fixfunc(new int[]{1534, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        TopicItemListener(FeedHeaderHolder feedHeaderHolder, List list) {
            this.holder = feedHeaderHolder;
            this.topics = list;
        }

        @Override
        /**
         * A topic of the header opens its feeds.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Assumes the row position is within the stored list, which holds while the adapter
            // and this listener come from the same bind.
            BeeApiFeedHeaderTopicResultModel topic = (BeeApiFeedHeaderTopicResultModel) topics.get(position);
            // The topic name is URL-encoded into the query, so a name "run" gives the TOPICFEEDS
            // path followed by "?name=run&type=HOT".
            FeedHeaderHolder.access$2000(holder, "feed_header_topic", 0,
                    PageRouter.Page.TOPICFEEDS.getPath() + "?name=" + StringUtil.urlEncode(topic.getName()) + "&type=HOT");
        }
    }

    /**
     * Entry tile for the latest feeds; like the other three tile handlers it differs only in event
     * name, title and type.
     */
    static class LatestFeedsAction
            implements Action1 {
        final FeedHeaderHolder holder;

        static {
            fixHelper.fixfunc(new int[]{1589, 1590});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        LatestFeedsAction(FeedHeaderHolder feedHeaderHolder) {
            this.holder = feedHeaderHolder;
        }

        /**
         * The latest feeds.
         */
        public void onResult(Void ignored) {
            // The fixed title is URL-encoded because it goes into the query string.
            FeedHeaderHolder.access$2000(holder, "feed_header_latest", 0,
                    PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=" + StringUtil.urlEncode("最新动态") + "&type=LATEST");
        }

        @Override
        public void call(Object value) {
            onResult((Void) value);
        }
    }

    /**
     * Entry tile for the followed users' feeds, with the type FOLLOW.
     */
    static class FollowFeedsAction
            implements Action1 {
        final FeedHeaderHolder holder;

        static {
            fixHelper.fixfunc(new int[]{1934, 1935});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        FollowFeedsAction(FeedHeaderHolder feedHeaderHolder) {
            this.holder = feedHeaderHolder;
        }

        /**
         * The feeds of the users one follows.
         */
        public void onResult(Void ignored) {
            FeedHeaderHolder.access$2000(holder, "feed_header_follow", 0,
                    PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=" + StringUtil.urlEncode("关注动态") + "&type=FOLLOW");
        }

        @Override
        public void call(Object value) {
            onResult((Void) value);
        }
    }

    /**
     * Entry tile for the hot feeds, bound to picWallLayout.
     */
    static class HotFeedsAction
            implements Action1 {
        final FeedHeaderHolder holder;

        static {
            fixHelper.fixfunc(new int[]{1982, 1983});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        HotFeedsAction(FeedHeaderHolder feedHeaderHolder) {
            this.holder = feedHeaderHolder;
        }

        /**
         * The hot feeds.
         */
        public void onResult(Void ignored) {
            FeedHeaderHolder.access$2000(holder, "feed_header_hot", 0,
                    PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=" + StringUtil.urlEncode("热门动态") + "&type=HOT");
        }

        @Override
        public void call(Object value) {
            onResult((Void) value);
        }
    }

    /**
     * Entry tile for the experts' feeds, bound to videoWallLayout, which bind hides when the model
     * has no experts.
     */
    static class ExpertFeedsAction
            implements Action1 {
        final FeedHeaderHolder holder;

        static {
            fixHelper.fixfunc(new int[]{2025, 2026});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        ExpertFeedsAction(FeedHeaderHolder feedHeaderHolder) {
            this.holder = feedHeaderHolder;
        }

        /**
         * The feeds of the experts.
         */
        public void onResult(Void ignored) {
            FeedHeaderHolder.access$2000(holder, "feed_header_expert", 0,
                    PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=" + StringUtil.urlEncode("达人动态") + "&type=EXPERT");
        }

        @Override
        public void call(Object value) {
            onResult((Void) value);
        }
    }
}
