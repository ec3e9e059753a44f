/*
 * Holds typed references to the views of the fragment_bee_my layout, so callers reach them as
 * fields instead of looking each one up by id. The constructor has the data binding base class
 * walk the inflated tree once. That walk places each view in an array slot chosen by sViewsWithIds
 * or by the view's layout tag, and the constructor then casts each slot into a final field. The
 * layout declares no variables or observable fields, so the rebind cycle carries no data:
 * invalidateAll marks the binding dirty and schedules a rebind, and executeBindings only clears
 * the mark. bind wraps an already inflated view and refuses any root whose tag does not name this
 * layout.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;

public class FragmentBeeMyBinding extends android.databinding.ViewDataBinding{
    static
    {
        fixHelper.fixfunc(new int[]{4792, 4793, 4794, 4795});
    }
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every view field is final and assigned once in the constructor from the slot array. Each
     * field's declared type must match the view class in the layout, or its cast throws
     * ClassCastException while the binding is being built.
     */
    public final RelativeLayout avatarRelativeLayout;
    public final CircleImageView beeAvatarImageView;
    public final LinearLayout beeCompanyBaseView;
    public final TextView beeCompanyTextView;
    public final BeeSwipeRefreshLayout swipeRefreshLayout;
    public final RelativeLayout sectionFourLayout;
    public final LinearLayout beeMyAccountBaseView;
    public final ImageView beeMyAccountPhone;
    public final ImageView beeMyAccountQq;
    public final ImageView beeMyAccountWechat;
    public final ImageView beeMyAccountWeibo;
    public final LinearLayout beeMyActivityBaseView;
    public final TextView beeMyActivityMoreTitleTextView;
    public final LinearLayout beeMyActivityResourceBaseView;
    public final RelativeLayout beeMyAlbumView;
    public final ListView beeMyDynamicListView;
    public final LinearLayout beeMyFansBaseView;
    public final RelativeLayout sectionTwoLayout;
    public final LinearLayout beeMyFollowedBaseView;
    public final TextView beeMyFollowedTextView;
    public final LinearLayout beeMyFollowingBaseView;
    public final TextView beeMyFollowingTextView;
    public final RelativeLayout beeMyGroupView;
    public final RelativeLayout beeMyHomePageView;
    public final RelativeLayout sectionThreeLayout;
    public final ImageView beeMyNewVersionImageView;
    public final RelativeLayout sectionOneLayout;
    public final LinearLayout beeMySportBaseView;
    public final TextView beeMySportDistanceTextView;
    public final TextView beeMySportDistanceTitle;
    public final Button beeMySportStartButton;
    public final TextView beeMySportTimesTextView;
    public final TextView beeMySportTimesTitle;
    public final RelativeLayout beeMySysconfigLayout;
    public final LinearLayout beeMyTradeBaseView;
    public final ListView beeMyTradeListView;
    public final TextView beeMyTradeMoreTitleTextView;
    public final ImageView extendLogoImageView;
    public final LinearLayout myLayout;
    public final TextView nickTextView;
    /**
     * Dirty bits for pending rebinds, read and written only under this object's lock. It starts at
     * -1 with all bits set, and any nonzero value means a rebind is pending. This class only ever
     * sets the 0x1 bit or clears the value to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps a view id to its slot in the array mapBindings returns. Each slot must be unique
        // and below the count of 40 passed in the constructor. A slot of 40 or more would fall
        // outside that array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_layout, 5);
        sViewsWithIds.put(R.id.avatar_relative_layout, 6);
        sViewsWithIds.put(R.id.bee_avatar_imageview, 7);
        sViewsWithIds.put(R.id.nick_textview, 8);
        sViewsWithIds.put(R.id.extend_logo_imageview, 9);
        sViewsWithIds.put(R.id.bee_company_baseview, 10);
        sViewsWithIds.put(R.id.bee_company_textview, 11);
        sViewsWithIds.put(R.id.bee_my_fans_baseview, 12);
        sViewsWithIds.put(R.id.bee_my_following_baseview, 13);
        sViewsWithIds.put(R.id.bee_my_following_textview, 14);
        sViewsWithIds.put(R.id.bee_my_followed_baseview, 15);
        sViewsWithIds.put(R.id.bee_my_followed_textview, 16);
        sViewsWithIds.put(R.id.bee_my_home_page_view, 17);
        sViewsWithIds.put(R.id.bee_my_album_view, 18);
        sViewsWithIds.put(R.id.bee_my_group_view, 19);
        sViewsWithIds.put(R.id.bee_my_activity_baseview, 20);
        sViewsWithIds.put(R.id.bee_my_activity_more_title_textview, 21);
        sViewsWithIds.put(R.id.bee_my_activity_resource_baseview, 22);
        sViewsWithIds.put(R.id.bee_my_trade_baseview, 23);
        sViewsWithIds.put(R.id.bee_my_trade_more_title_textview, 24);
        sViewsWithIds.put(R.id.bee_my_trade_listview, 25);
        sViewsWithIds.put(R.id.bee_my_dynamic_listview, 26);
        sViewsWithIds.put(R.id.bee_my_sport_baseview, 27);
        sViewsWithIds.put(R.id.bee_my_sport_distance_title, 28);
        sViewsWithIds.put(R.id.bee_my_sport_distance_textview, 29);
        sViewsWithIds.put(R.id.bee_my_sport_times_title, 30);
        sViewsWithIds.put(R.id.bee_my_sport_times_textview, 31);
        sViewsWithIds.put(R.id.bee_my_sport_start_button, 32);
        sViewsWithIds.put(R.id.bee_my_account_wechat, 33);
        sViewsWithIds.put(R.id.bee_my_account_phone, 34);
        sViewsWithIds.put(R.id.bee_my_account_qq, 35);
        sViewsWithIds.put(R.id.bee_my_account_weibo, 36);
        sViewsWithIds.put(R.id.bee_my_sysconfig_layout, 37);
        sViewsWithIds.put(R.id.bee_my_newversion_imageview, 38);
        sViewsWithIds.put(R.id.bee_my_account_baseview, 39);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public FragmentBeeMyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observable fields this binding watches. It is zero
        // here, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // 40 is one more than the highest slot, 39 for the account row, so the array covers
        // indices 0 to 39.
        Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.avatarRelativeLayout = (RelativeLayout) bindings[6];
        this.beeAvatarImageView = (CircleImageView) bindings[7];
        this.beeCompanyBaseView = (LinearLayout) bindings[10];
        this.beeCompanyTextView = (TextView) bindings[11];
        this.beeMyAccountBaseView = (LinearLayout) bindings[39];
        // Slots 0 to 4 have no entry in sViewsWithIds, so mapBindings fills them from tags the
        // layout puts on those views, with slot 0 being the root. Each of these five views then
        // has its tag cleared with setTag(null) once it is stored.
        this.swipeRefreshLayout = (BeeSwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.sectionFourLayout = (RelativeLayout) bindings[4];
        this.sectionFourLayout.setTag(null);
        this.beeMyAccountPhone = (ImageView) bindings[34];
        this.beeMyAccountQq = (ImageView) bindings[35];
        this.beeMyAccountWechat = (ImageView) bindings[33];
        this.beeMyAccountWeibo = (ImageView) bindings[36];
        this.beeMyActivityBaseView = (LinearLayout) bindings[20];
        this.beeMyActivityMoreTitleTextView = (TextView) bindings[21];
        this.beeMyActivityResourceBaseView = (LinearLayout) bindings[22];
        this.beeMyAlbumView = (RelativeLayout) bindings[18];
        this.beeMyDynamicListView = (ListView) bindings[26];
        this.beeMyFansBaseView = (LinearLayout) bindings[12];
        this.sectionTwoLayout = (RelativeLayout) bindings[2];
        this.sectionTwoLayout.setTag(null);
        this.beeMyFollowedBaseView = (LinearLayout) bindings[15];
        this.beeMyFollowedTextView = (TextView) bindings[16];
        this.beeMyFollowingBaseView = (LinearLayout) bindings[13];
        this.beeMyFollowingTextView = (TextView) bindings[14];
        this.beeMyGroupView = (RelativeLayout) bindings[19];
        this.beeMyHomePageView = (RelativeLayout) bindings[17];
        this.sectionThreeLayout = (RelativeLayout) bindings[3];
        this.sectionThreeLayout.setTag(null);
        this.beeMyNewVersionImageView = (ImageView) bindings[38];
        this.sectionOneLayout = (RelativeLayout) bindings[1];
        this.sectionOneLayout.setTag(null);
        this.beeMySportBaseView = (LinearLayout) bindings[27];
        this.beeMySportDistanceTextView = (TextView) bindings[29];
        this.beeMySportDistanceTitle = (TextView) bindings[28];
        this.beeMySportStartButton = (Button) bindings[32];
        this.beeMySportTimesTextView = (TextView) bindings[31];
        this.beeMySportTimesTitle = (TextView) bindings[30];
        this.beeMySysconfigLayout = (RelativeLayout) bindings[37];
        this.beeMyTradeBaseView = (LinearLayout) bindings[23];
        this.beeMyTradeListView = (ListView) bindings[25];
        this.beeMyTradeMoreTitleTextView = (TextView) bindings[24];
        this.extendLogoImageView = (ImageView) bindings[9];
        this.myLayout = (LinearLayout) bindings[5];
        this.nickTextView = (TextView) bindings[8];
        // Stores this binding as a tag on the root, which is how the data binding library later
        // finds the binding that belongs to a view.
        setRootTag(root);
        // Called last, after every field is assigned, so the scheduled rebind sees a complete
        // object. From here on hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock and releases the lock before requestRebind.
     * requestRebind schedules executeBindings rather than running it inside this call.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the next executeBindings, and again after each
     * invalidateAll. Reading under the same lock as the writers gives a consistent value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Wraps a view that was already inflated from fragment_bee_my. The tag check guards the
     * constructor's casts, because a root from another layout would fill the slots with the wrong
     * views.
     */
    public static FragmentBeeMyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_bee_my_0".equals(view.getTag())) {
            return new FragmentBeeMyBinding(bindingComponent, view);
        }
        // A view with no tag also ends up here, since equals on a string literal returns false for
        // null. In that case the message ends in "null".
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Always false: no observable field is registered, so no change can call for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to copy into the views, so the pass only clears the dirty flags. After it
     * runs, hasPendingBindings returns false.
     */
    @Override
     protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returning false tells the caller the variable id was not accepted, and the passed value is
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
