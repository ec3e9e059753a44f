package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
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
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.util.ListViewHelper;

/**
 * Feed header row: the operators' banners and resources, the entries to the feed lists (hot,
 * experts', latest, followed) and the hot topics.
 */
public class FeedHeaderHolder extends RecyclerView.ViewHolder {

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
     * Static bridge that lets code outside this class reach the private trackEvent. All three
     * arguments are passed through unchanged.
     */
    static void access$2000(FeedHeaderHolder holder, String eventName, int resourceType, String redirect) {
        holder.trackEvent(eventName, resourceType, redirect);
    }

    public static FeedHeaderHolder create(ViewGroup group, Activity activity) {
        return new FeedHeaderHolder(inflateBinding(activity, group), activity);
    }

    /**
     * Only create calls this, so the binding and activity are always set together. headerModel
     * stays null until something assigns it.
     */
    private FeedHeaderHolder(ViewBeeFeedHeaderBinding headerBinding, Activity activity) {
        super(headerBinding.getRoot());
        this.headerBinding = headerBinding;
        this.activity = activity;
    }

    private static ViewBeeFeedHeaderBinding inflateBinding(Activity activity, ViewGroup group) {
        // The third argument is false because RecyclerView adds item views to the parent itself,
        // and attaching here as well would fail.
        return (ViewBeeFeedHeaderBinding) DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.view_bee_feed_header, group, false);
    }

    private void initListeners() {
        RxView.clicks(headerBinding.lastestFeedLayout).subscribe(new FeedHeaderHolder$3(this));
        RxView.clicks(headerBinding.focusFeedLayout).subscribe(new FeedHeaderHolder$4(this));
        RxView.clicks(headerBinding.picWallLayout).subscribe(new FeedHeaderHolder$5(this));
        RxView.clicks(headerBinding.videoWallLayout).subscribe(new FeedHeaderHolder$6(this));
    }

    /**
     * The banners turn by themselves; none hides the pager.
     */
    private void loadBanners() {
        List<BeeBannerViewModel> banners = headerModel.getBanners();
        headerBinding.bannerBaseView.setVisibility(CollectionUtil.isEmpty(banners) ? View.GONE : View.VISIBLE);
        if (CollectionUtil.isNotEmpty(banners)) {
            BannerManager.getInstance().show(activity, headerBinding.bannerViewPager, banners, headerBinding.bannerSelectorView, 5000, banners.size(), "feed");
        }
    }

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

    private void bindResourceItem(int itemId, BeeImageItemModel itemModel, ViewGroup parentView, ImageView imageView, TextView titleView) {
        titleView.setText(itemModel.getTitle());
        if (StringUtil.isNotBlank(itemModel.getPath())) {
            Picasso.with(activity).load(itemModel.getPath()).into(imageView);
        } else {
            Picasso.with(activity).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        RxView.clicks(parentView).subscribe(new FeedHeaderHolder$1(this, itemModel));
    }

    /**
     * Reports the tap on a header entry and opens where it leads.
     */
    private void trackEvent(String eventName, int resourceType, String redirect) {
        EventStats.reportTargetUrl(eventName, redirect);
        UrlDispatcher.open(redirect);
    }

    private void setVideoWallVisible(boolean flag) {
        headerBinding.videoWallLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /** The dot of the banner shown. */
    private void setBannerIndex(int index) {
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

    private List<BeeApiFeedHeaderTopicResultModel> loadTopics() {
        List<BeeApiFeedHeaderTopicResultModel> topics = headerModel != null ? headerModel.getTopics() : null;
        return topics != null ? topics : new ArrayList<BeeApiFeedHeaderTopicResultModel>();
    }

    private void initViews() {
        headerBinding.topicListView.setOnItemClickListener(new FeedHeaderHolder$2(this, loadTopics()));
    }

    /**
     * Shows the header's topics; its entries open the latest and the followed feeds.
     */
    public void bind(BeeApiFeedHeaderResultModel model, boolean isNight) {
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
        headerBinding.topicLayout.setVisibility(topics.isEmpty() ? View.GONE : View.VISIBLE);
        headerBinding.topicListView.setAdapter(new SimpleAdapter(activity, buildTopicItems(topics), android.R.layout.simple_list_item_2,
                new String[]{"name", "description"}, new int[]{android.R.id.text1, android.R.id.text2}));
        ListViewHelper.fitListViewHeight(headerBinding.topicListView);
    }

}
