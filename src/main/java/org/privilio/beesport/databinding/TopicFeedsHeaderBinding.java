/*
 * Binds a topic feed header layout and exposes its back image, title and memo texts, join area,
 * description open and close icons and a hot-comment image as public fields for callers to drive.
 * mapBindings fills eight slots, the root LinearLayout at 0 and the seven ids from sViewsWithIds
 * at 1 to 7. The layout has no variables, so the binding's only state is dirtyFlags, which
 * invalidateAll sets to 1 and executeBindings resets to 0 under this object's lock.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class TopicFeedsHeaderBinding extends android.databinding.ViewDataBinding {

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static SparseIntArray sViewsWithIds = null;
    public final ImageView commentHotImg;
    public final TextView talkMemo;
    public final TextView talkTitle;
    public final ImageView topicBackImg;
    public final ImageView topicDescClose;
    public final ImageView topicDescOpen;
    public final LinearLayout topicFeedsJoinOne;
    public final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public TopicFeedsHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots; each cast below must match the view type at the slot that sViewsWithIds
        // assigns, e.g. bee_talk_memo at 4 is read as a TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.commentHotImg = (ImageView) bindings[7];
        this.talkMemo = (TextView) bindings[4];
        this.talkTitle = (TextView) bindings[2];
        this.topicBackImg = (ImageView) bindings[1];
        this.topicDescClose = (ImageView) bindings[5];
        this.topicDescOpen = (ImageView) bindings[6];
        this.topicFeedsJoinOne = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static TopicFeedsHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the fragment_topic_feeds_header layout marker is accepted, and
        // any other tag throws.
        if (!"layout/fragment_topic_feeds_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicFeedsHeaderBinding(bindingComponent, view);
    }

    static {
        fixHelper.fixfunc(new int[]{4151, 4152, 4153, 4154});
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initStatics() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_topic_back_img, 1);
        sViewsWithIds.put(R.id.bee_talk_title, 2);
        sViewsWithIds.put(R.id.bee_topic_feeds_join_one, 3);
        sViewsWithIds.put(R.id.bee_talk_memo, 4);
        sViewsWithIds.put(R.id.bee_topic_desc_close, 5);
        sViewsWithIds.put(R.id.bee_topic_desc_open, 6);
        sViewsWithIds.put(R.id.bee_commen_hot_img, 7);
    }

    @Override
    protected boolean onFieldChange(int fieldId, final Object variable, int variableSet) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is the whole pass and makes
        // hasPendingBindings report false.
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
