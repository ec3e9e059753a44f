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
 * Feed header row. Everything after inflation runs in the native methods, which the static block
 * registers when the class initialises, so before any of them can be called.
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
    }

    private native void loadBanners();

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

    private native void bindResourceItem(int itemId, BeeImageItemModel itemModel, ViewGroup parentView, ImageView imageView, TextView titleView);

    /**
     * Reports the tap on a header entry and opens where it leads.
     */
    private void trackEvent(String eventName, int resourceType, String redirect) {
        EventStats.reportTargetUrl(eventName, redirect);
        UrlDispatcher.open(redirect);
    }

    private native void setVideoWallVisible(boolean flag);

    private native void setBannerIndex(int index);

    private native void setResource1Visible(boolean flag);

    private native void setResource2Visible(boolean flag);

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
        List<BeeApiFeedHeaderTopicResultModel> topics = loadTopics();
        headerBinding.topicLayout.setVisibility(topics.isEmpty() ? View.GONE : View.VISIBLE);
        headerBinding.topicListView.setAdapter(new SimpleAdapter(activity, buildTopicItems(topics), android.R.layout.simple_list_item_2,
                new String[]{"name", "description"}, new int[]{android.R.id.text1, android.R.id.text2}));
        ListViewHelper.fitListViewHeight(headerBinding.topicListView);
    }

}
