/*
 * Binds the feed header layout, which holds a banner area with a ViewPager and selector, picture,
 * video, latest and focus entries, a topic list, and two resource tiles each with an image and
 * text. The constructor pulls 17 slots from mapBindings into public fields, the root at 0 and the
 * ids in sViewsWithIds at 1 to 16, and callers configure those views directly. No variables are
 * declared, so executeBindings only clears dirtyFlags, which invalidateAll sets to 1, both under
 * this object's lock.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.sport.view.widget.BeeRoundBorderImageView;

public class ViewBeeFeedHeaderBinding extends android.databinding.ViewDataBinding {

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static SparseIntArray sViewsWithIds = null;
    public final RelativeLayout bannerBaseView;
    public final LinearLayout bannerSelectorView;
    public final ViewPager bannerViewPager;
    public final RelativeLayout focusFeedLayout;
    public final RelativeLayout lastestFeedLayout;
    public final RelativeLayout picWallLayout;
    public final RelativeLayout resource1Layout;
    public final BeeRoundBorderImageView resource1Image;
    public final RelativeLayout resource2Layout;
    public final BeeRoundBorderImageView resource2Image;
    public final LinearLayout resourceLayout;
    public final LinearLayout topicLayout;
    public final ListView topicListView;
    public final TextView resource1Text;
    public final TextView resource2Text;
    private final LinearLayout rootLayout;
    public final RelativeLayout videoWallLayout;

    private long dirtyFlags = -1;
    public ViewBeeFeedHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so nothing is registered and onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);

        // 17 slots, numbered 0 to 16; the count is one more than the highest index, 16, that
        // sViewsWithIds assigns.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bannerBaseView = (RelativeLayout) bindings[1];
        this.bannerSelectorView = (LinearLayout) bindings[3];
        this.bannerViewPager = (ViewPager) bindings[2];
        this.focusFeedLayout = (RelativeLayout) bindings[7];
        this.lastestFeedLayout = (RelativeLayout) bindings[6];
        this.picWallLayout = (RelativeLayout) bindings[4];
        // Each resource tile uses three consecutive slots for its layout, image and text: tile 1
        // takes 11 to 13 and tile 2 takes 14 to 16.
        this.resource1Layout= (RelativeLayout) bindings[11];
        this.resource1Image= (BeeRoundBorderImageView) bindings[12];
        this.resource1Text= (TextView) bindings[13];
        this.resource2Layout= (RelativeLayout) bindings[14];
        this.resource2Image= (BeeRoundBorderImageView) bindings[15];
        this.resource2Text= (TextView) bindings[16];
        this.resourceLayout = (LinearLayout) bindings[10];
        this.topicLayout = (LinearLayout) bindings[8];
        this.topicListView = (ListView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root, and setRootTag next ties this binding to the
        // view.
        this.rootLayout.setTag(null);
        this.videoWallLayout = (RelativeLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ViewBeeFeedHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker, an untagged one included, throws
        // RuntimeException instead of building the binding.
        if (!"layout/view_bee_feed_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewBeeFeedHeaderBinding(bindingComponent, view);
    }


    static {
        fixHelper.fixfunc(new int[]{2917, 2918, 2919, 2920});
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Reassigns both statics; the slot numbers must match the constructor's reads, e.g.
     * bee_feed_topic_listview at 9 becomes topicListView.
     */
    static void initStatics() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_feed_fragment_banner_baseview, 1);
        sViewsWithIds.put(R.id.bee_feed_fragment_banner_viewpager, 2);
        sViewsWithIds.put(R.id.bee_feed_fragment_banner_selector_view, 3);
        sViewsWithIds.put(R.id.bee_feed_fragment_pic_wall, 4);
        sViewsWithIds.put(R.id.bee_feed_fragment_video_wall, 5);
        sViewsWithIds.put(R.id.bee_feed_fragment_lastest_feed, 6);
        sViewsWithIds.put(R.id.bee_feed_fragment_focus_feed, 7);
        sViewsWithIds.put(R.id.bee_feed_topic_baseview, 8);
        sViewsWithIds.put(R.id.bee_feed_topic_listview, 9);
        sViewsWithIds.put(R.id.bee_feed_resource_baseview, 10);
        sViewsWithIds.put(R.id.bee_feed_resource1_baseview, 11);
        sViewsWithIds.put(R.id.bee_feed_resource1_imageview, 12);
        sViewsWithIds.put(R.id.bee_feed_resource1_textview, 13);
        sViewsWithIds.put(R.id.bee_feed_resource2_baseview, 14);
        sViewsWithIds.put(R.id.bee_feed_resource2_imageview, 15);
        sViewsWithIds.put(R.id.bee_feed_resource2_textview, 16);
    }

    @Override
    protected boolean onFieldChange(int fieldId, final Object variable, int variableSet) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock as the writes in executeBindings and invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
