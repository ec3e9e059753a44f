/*
 * Data binding class for a feed list item. It holds the item's views in typed fields and takes two
 * layout variables, feedModel and hasMore. setFeedModel also registers the model for change
 * notifications. The setters and those notifications OR bits into dirtyFlags and request a rebind.
 * executeBindings takes the flags and clears them under the lock. If the model bit or the
 * full-invalidate bit was set, it writes the model's praise count into praiseCountText.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.github.ybq.android.spinkit.SpinKitView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;
import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.base.view.ui.imagebox.BeeNineGridLayout;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;

public class BeeFeedsListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8 to 34. Slots 0 to 7 are found by binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout avatarBaseLayout;
    public final CircleImageView avatarImage;
    public final RelativeLayout avatarNickLayout;
    public final LinearLayout contentLayout;
    public final TextView contentText;
    public final ImageView expertImage;
    public final Button followButton;
    public final ImageView feedImage;
    public final RelativeLayout imageLayout;
    public final LinearLayout infoCoverLayout;
    public final TextView infoCoverTitle;
    public final LinearLayout linkLayout;
    public final TextView comment1Text;
    public final TextView comment2Text;
    public final RelativeLayout commentAndPraiseLayout;
    public final LinearLayout commentLayout;
    public final View commentHotView;
    public final ImageView commentIcon;
    public final ImageView commentImage;
    public final TextView nickText;
    public final RelativeLayout rootLayout;
    public final View horizontalLineView;
    public final View praiseHotView;
    public final ImageView praiseImage;
    public final TextView praiseCountText;
    public final View verticalLineView;
    public final TextView praiseText;
    public final BeeNineGridLayout nineGridLayout;
    public final TextView timeText;
    public final LinearLayout updateStateLayout;
    public final SpinKitView updateStateSpinKit;
    public final TextView updateStateText;
    public final ImageView videoPlayImage;
    private BeeApiFeedItemResultModel feedModel; // feedModel
    private boolean hasMore; // hasMore
    /**
     * Bit 0x1 means feedModel changed, 0x2 means hasMore changed, and 0x4 comes from
     * invalidateAll. The starting -1 has all bits set.
     */
    private long dirtyFlags = -1;
    private final View dividerView;
    private final RelativeLayout itemRootLayout;

    static {
        fixHelper.fixfunc(new int[]{1598, 1599, 1600, 1601, 1602, 1603, 1604});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_feeds_avatar_nick_hotview, 8);
        sViewsWithIds.put(R.id.bee_feeds_avatar_baseview, 9);
        sViewsWithIds.put(R.id.bee_feeds_expert_imageview, 10);
        sViewsWithIds.put(R.id.bee_feeds_time_textview, 11);
        sViewsWithIds.put(R.id.bee_feeds_follow_button, 12);
        sViewsWithIds.put(R.id.bee_feeds_content_baseview, 13);
        sViewsWithIds.put(R.id.bee_feeds_content_textview, 14);
        sViewsWithIds.put(R.id.bee_feeds_image_layout, 15);
        sViewsWithIds.put(R.id.bee_feeds_image, 16);
        sViewsWithIds.put(R.id.bee_feeds_video_play, 17);
        sViewsWithIds.put(R.id.bee_feeds_info_cover_background, 18);
        sViewsWithIds.put(R.id.bee_feeds_info_cover_title, 19);
        sViewsWithIds.put(R.id.bee_feeds_nine_grid_layout, 20);
        sViewsWithIds.put(R.id.bee_feeds_link_layout, 21);
        sViewsWithIds.put(R.id.bee_feeds_list_comment_baseview, 22);
        sViewsWithIds.put(R.id.bee_feeds_list_comment_icon, 23);
        sViewsWithIds.put(R.id.bee_feeds_list_comment1_textview, 24);
        sViewsWithIds.put(R.id.bee_feeds_list_comment2_textview, 25);
        sViewsWithIds.put(R.id.bee_feeds_list_horizontal_baseview2, 26);
        sViewsWithIds.put(R.id.bee_feeds_list_comment_and_praise_baseview, 27);
        sViewsWithIds.put(R.id.bee_feeds_list_comment_hotview, 28);
        sViewsWithIds.put(R.id.bee_feeds_list_praise_hotview, 29);
        sViewsWithIds.put(R.id.bee_feeds_list_vertical_line_imageview, 30);
        sViewsWithIds.put(R.id.bee_feeds_list_comment_imageview, 31);
        sViewsWithIds.put(R.id.bee_feeds_updata_state_base_view, 32);
        sViewsWithIds.put(R.id.bee_feeds_updata_state_text_view, 33);
        sViewsWithIds.put(R.id.bee_feeds_updata_state_spin_kit, 34);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeFeedsListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed slot. feedModel uses it at index 0 in setFeedModel and
        // onFieldChange.
        super(bindingComponent, root, 1);
        // 35 slots cover indexes 0 to 34.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes,
                sViewsWithIds);
        this.avatarBaseLayout = (RelativeLayout) bindings[9];
        this.avatarImage = (CircleImageView) bindings[1];
        // Each view found by binding tag, slots 0 to 7, has its tag cleared once captured.
        this.avatarImage.setTag(null);
        this.avatarNickLayout = (RelativeLayout) bindings[8];
        this.contentLayout = (LinearLayout) bindings[13];
        this.contentText = (TextView) bindings[14];
        this.expertImage = (ImageView) bindings[10];
        this.followButton = (Button) bindings[12];
        this.feedImage = (ImageView) bindings[16];
        this.imageLayout = (RelativeLayout) bindings[15];
        this.infoCoverLayout = (LinearLayout) bindings[18];
        this.infoCoverTitle = (TextView) bindings[19];
        this.linkLayout = (LinearLayout) bindings[21];
        this.comment1Text = (TextView) bindings[24];
        this.comment2Text = (TextView) bindings[25];
        this.commentAndPraiseLayout = (RelativeLayout) bindings[27];
        this.commentLayout = (LinearLayout) bindings[22];
        this.commentHotView = (View) bindings[28];
        this.commentIcon = (ImageView) bindings[23];
        this.commentImage = (ImageView) bindings[31];
        this.nickText = (TextView) bindings[7];
        this.nickText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.horizontalLineView = (View) bindings[26];
        this.praiseHotView = (View) bindings[29];
        this.praiseImage = (ImageView) bindings[6];
        this.praiseImage.setTag(null);
        this.praiseCountText = (TextView) bindings[5];
        this.praiseCountText.setTag(null);
        this.verticalLineView = (View) bindings[30];
        this.praiseText = (TextView) bindings[2];
        this.praiseText.setTag(null);
        this.nineGridLayout = (BeeNineGridLayout) bindings[20];
        this.timeText = (TextView) bindings[11];
        this.updateStateLayout = (LinearLayout) bindings[32];
        this.updateStateSpinKit = (SpinKitView) bindings[34];
        this.updateStateText = (TextView) bindings[33];
        this.videoPlayImage = (ImageView) bindings[17];
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.itemRootLayout = (RelativeLayout) bindings[4];
        this.itemRootLayout.setTag(null);
        // Tags the root with this binding. invalidateAll then sets bit 0x4, so the first pass
        // writes the praise count.
        setRootTag(root);
        invalidateAll();
    }

    public static BeeFeedsListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A RuntimeException is thrown unless the view carries this layout's tag.
        if (!"layout/bee_feeds_list_item_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new BeeFeedsListItemBinding(bindingComponent, view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4. executeBindings treats this bit like a model
            // change.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable ids come from PropertyIds. An id that is not listed returns false to show
            // the layout has no such variable.
            case PropertyIds.feedModel:
                setFeedModel((BeeApiFeedItemResultModel) variable);
                return true;
            case PropertyIds.hasMore:
                // The value must be a non-null Boolean. A null fails with a NullPointerException
                // when it is unboxed.
                setHasMore((Boolean) variable);
                return true;
        }
        return false;
    }

    public void setFeedModel(BeeApiFeedItemResultModel feedModel) {
        // Moves observation at slot 0 from the previous model to this one, so the new model's
        // notifications reach onFieldChange.
        updateRegistration(0, feedModel);
        this.feedModel = feedModel;
        synchronized (this) {
            // OR keeps the bits that other setters already set until the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(PropertyIds.feedModel);
        super.requestRebind();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(PropertyIds.hasMore);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is registered, so any other index returns false.
                return onFeedChanged((BeeApiFeedItemResultModel) object, fieldId);
        }
        return false;
    }

    private boolean onFeedChanged(BeeApiFeedItemResultModel feedModel, int fieldId) {
        switch (fieldId) {
            // Only the whole-object notification marks the model dirty. A notification for a
            // single property id returns false and triggers no rebind.
            case PropertyIds._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means changes made during the view update set
            // fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BeeApiFeedItemResultModel feedModel = this.feedModel;
        String praiseCount = null;
        // 0x5 combines the model bit 0x1 and the invalidate bit 0x4. After invalidateAll, 0x4 &
        // 0x5 is 0x4, so the text is written. Flags of only 0x2 give 0 and leave the text
        // unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            if (feedModel != null) {
                // String.valueOf turns a count such as 12 into "12". With no model, praiseCount
                // stays null and the TextView shows empty text.
                praiseCount = String.valueOf(feedModel.getPraiseCount());
            }
            // the praise count text shows the feed's praiseCount
            this.praiseCountText.setText(praiseCount);
        }
    }
}
