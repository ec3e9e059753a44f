package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.BeeFeedsListItemBinding;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.view.holder.ActivityViewHolder;

/**
 * Holder for an {@link BeeApiFeedItemResultModel}.
 */
@SuppressWarnings("JniMissingFunction")
public class FeedItemHolder extends ActivityViewHolder {
    /**
     * These fields are private; the nested listener and subscriber classes reach them only through
     * the static access methods below.
     */
    private BeeFeedsListItemBinding binding;
    private Fragment fragment;
    private Activity activity2;
    protected BeeApiFeedItemResultModel feedItem;
    private BeeApiFeedImageResultModel image;
    private String caption;

    static {
        // registers the hot-patched native methods of this class
        fixHelper.fixfunc(new int[]{3082, 3083, 3084, 3085, 3086, 3087, 3088, 3089, 3090, 3091, 3092, 3093, 3094, 3095,
                3096, 3097, 3098, 3099, 3100, 3101});
        // The body runs only when SDK_INT is zero or below. Its one effect is to keep a
        // class-literal reference to Exists0 in this class.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Each accessor takes the holder as an explicit argument, so nested classes in this package
     * can reach private members without an outer instance.
     */
    static Fragment access$2000(FeedItemHolder holder) {
        return holder.fragment;
    }

    static void access$2300(FeedItemHolder holder, Button button, boolean flag) {
        holder.setFollowButton(button, flag);
    }

    static void access$2400(FeedItemHolder holder, String title, String content, String imageUrl, String url,
                            View view) {
        holder.share(title, content, imageUrl, url, view);
    }

    static void access$2500(FeedItemHolder holder, boolean flag) {
        holder.setExpert(flag);
    }

    static void access$2600(FeedItemHolder holder, boolean flag, List images, List selectedImages) {
        holder.openImages(flag, images, selectedImages);
    }

    /**
     * access$2700 and access$3200 both return the field named activity, not activity2.
     */
    static Activity access$2700(FeedItemHolder holder) {
        return holder.activity;
    }

    static void access$2800(FeedItemHolder holder, Button button, boolean flag) {
        holder.refreshFollowButton(button, flag);
    }

    static void access$2900(FeedItemHolder holder, String title, String content, String imageUrl, String url,
                            View view) {
        // This forwards to share exactly as access$2400 does.
        holder.share(title, content, imageUrl, url, view);
    }

    static void access$3000(FeedItemHolder holder, boolean flag) {
        holder.setPraised(flag);
    }

    static BeeFeedsListItemBinding access$3100(FeedItemHolder holder) {
        return holder.binding;
    }

    static Activity access$3200(FeedItemHolder holder) {
        return holder.activity;
    }

    static BeeApiFeedImageResultModel access$3300(FeedItemHolder holder) {
        return holder.image;
    }

    /**
     * activity2 holds the same Activity that the constructor passes to super.
     */
    static Activity access$3400(FeedItemHolder holder) {
        return holder.activity2;
    }

    public FeedItemHolder(BeeFeedsListItemBinding binding,
                          Activity activity, Fragment fragment) {
        super(binding.getRoot(), activity);
        this.binding = binding;
        this.fragment = fragment;
        this.activity2 = activity;
        // This runs last, after binding, fragment and activity2 are assigned, so it can read all
        // three.
        initListeners();
    }

    public static FeedItemHolder create(Activity activity, Fragment fragment,
                                        ViewGroup parent) {
        return new FeedItemHolder(inflateBinding(activity, parent), activity, fragment);
    }

    /**
     * It is protected and static, so subclasses can inflate the same layout before their own
     * constructor call.
     */
    protected static BeeFeedsListItemBinding inflateBinding(Activity activity,
                                                            ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing parent with attachToRoot false gives the view the parent's layout params but
        // leaves attaching it to the caller.
        return DataBindingUtil.inflate(inflater, R.layout.bee_feeds_list_item, parent, false);
    }

    /**
     * The static block registers 20 ids, the same count as the native methods declared in this
     * class. Adding or removing a native method breaks that match.
     */
    private native void bindContent();

    private native void bindComments();

    private native void bindPraiseBar();

    private native void bindImages();

    private native void bindUser();

    private native void setFollowButton(Button button, boolean following);

    private native void bindCommentLine(TextView textView, BeeApiCommentItemResultModel comment);

    private native void openImages(boolean flag, List<BeeApiFeedImageResultModel> images,
                                   List<BeeApiFeedImageResultModel> selectedImages);

    private native void refreshFollowButton(Button button, boolean following);

    private native void bindCommentText(TextView textView, BeeApiCommentItemResultModel comment);

    private native void setPraised(boolean flag);

    private native void setExpert(boolean flag);

    private native void initListeners();

    public native void onCommentDeleted(long feedId, long commentId);

    public native void onPraiseChanged(long feedId, boolean praised);

    public native <T extends BeeApiFeedItemResultModel> void bind(String tag, T item);

    public native void onCommentAdded(BeeApiCommentItemResultModel comment);

    public native <T extends BeeApiFeedItemResultModel> void bind(T item);

    public native <T extends BeeApiFeedItemResultModel> void bind(T item, boolean flag);

    @Override
    protected native Object getData();
}
