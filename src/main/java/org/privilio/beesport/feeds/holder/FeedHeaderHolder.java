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

    private native void initListeners();

    private native void loadBanners();

    private native List<Map<String, Object>> buildTopicItems(List<BeeApiFeedHeaderTopicResultModel> topics);

    private native void bindResourceItem(int itemId, BeeImageItemModel itemModel, ViewGroup parentView, ImageView imageView, TextView titleView);

    private native void trackEvent(String eventName, int resourceType, String redirect);

    private native void setVideoWallVisible(boolean flag);

    private native void setBannerIndex(int index);

    private native void setResource1Visible(boolean flag);

    private native void setResource2Visible(boolean flag);

    private native List<BeeApiFeedHeaderTopicResultModel> loadTopics();

    private native void initViews();

    public native void bind(BeeApiFeedHeaderResultModel model, boolean isNight);

}
