/*
 * Exposes the fifteen mapped views of a header layout beneath a LinearLayout root that bind()
 * accepts only when its layout tag matches. The views are two ViewPagers plus LinearLayouts,
 * RelativeLayouts, ImageViews and TextViews. The static ID table assigns slots 1 to 15,
 * mapBindings fills a sixteen-slot array from it, and the constructor casts each slot into a
 * public field before attaching the binding to the root. With no variables or observed fields, a
 * requested rebind only leads executeBindings to clear the single dirty bit.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class HomeHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{1783, 1784, 1785, 1786});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_home_fragment_banner_baseview, 1);
        // The two support-library ViewPagers take slots 2 and 6. Because they share a type, a
        // swapped slot number here would not be caught by the casts.
        sViewsWithIds.put(R.id.bee_home_fragment_banner_viewpager, 2);
        sViewsWithIds.put(R.id.bee_home_fragment_banner_selector_view, 3);
        sViewsWithIds.put(R.id.home_dr_icon, 4);
        sViewsWithIds.put(R.id.bee_home_more_expert, 5);
        sViewsWithIds.put(R.id.bee_home_fragment_expert_viewpager, 6);
        sViewsWithIds.put(R.id.hot_activity, 7);
        sViewsWithIds.put(R.id.group_base, 8);
        sViewsWithIds.put(R.id.group_info, 9);
        sViewsWithIds.put(R.id.info_icon, 10);
        sViewsWithIds.put(R.id.info_title, 11);
        sViewsWithIds.put(R.id.group_items, 12);
        sViewsWithIds.put(R.id.explore_info, 13);
        sViewsWithIds.put(R.id.explore_info_icon, 14);
        sViewsWithIds.put(R.id.explore_info_title, 15);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final RelativeLayout bannerBaseLayout;
    /**
     * Slot 3 is a LinearLayout; the cast would fail if the layout defined this ID on another view
     * type.
     */
    public final LinearLayout bannerSelectorView;
    public final ViewPager bannerViewPager;
    public final ViewPager expertViewPager;
    public final TextView moreExpertTextView;
    public final LinearLayout exploreInfoLayout;
    public final ImageView exploreInfoIconImageView;
    public final TextView exploreInfoTitleTextView;
    public final LinearLayout groupBaseLayout;
    public final RelativeLayout groupInfoLayout;
    public final LinearLayout groupItemsLayout;
    public final ImageView drIconImageView;
    public final LinearLayout hotActivityLayout;
    public final ImageView infoIconImageView;
    public final TextView infoTitleTextView;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;
    public HomeHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 is one more than the highest slot, 15, in sViewsWithIds; a slot at or above the size
        // would make the constructor's array reads throw ArrayIndexOutOfBoundsException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bannerBaseLayout = (RelativeLayout) bindings[1];
        this.bannerSelectorView = (LinearLayout) bindings[3];
        this.bannerViewPager = (ViewPager) bindings[2];
        this.expertViewPager = (ViewPager) bindings[6];
        this.moreExpertTextView = (TextView) bindings[5];
        this.exploreInfoLayout = (LinearLayout) bindings[13];
        this.exploreInfoIconImageView = (ImageView) bindings[14];
        this.exploreInfoTitleTextView = (TextView) bindings[15];
        this.groupBaseLayout = (LinearLayout) bindings[8];
        this.groupInfoLayout = (RelativeLayout) bindings[9];
        this.groupItemsLayout = (LinearLayout) bindings[12];
        this.drIconImageView = (ImageView) bindings[4];
        this.hotActivityLayout = (LinearLayout) bindings[7];
        this.infoIconImageView = (ImageView) bindings[10];
        this.infoTitleTextView = (TextView) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // The children were found by ID, so the root is the one view whose tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static HomeHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Keeps the constructor's casts from running against an unrelated hierarchy, where they
        // would fail with a less telling exception.
        if (!"layout/bee_home_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeHeaderBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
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
