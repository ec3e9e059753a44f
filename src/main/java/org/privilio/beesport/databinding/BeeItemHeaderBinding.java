/*
 * Binds the item screen header: a banner area with a view pager and selector strip, classify,
 * goods-channel, hot-goods and group-item sections, a recommend-info row with icon and title, a
 * goods-recommend section and a promote list view. The static block fills the id-to-slot map
 * through initIdMap. The constructor casts each slot of the mapBindings array to its field and
 * marks the binding dirty. With no variables, pendingFlags is the only state: markDirty sets it
 * and executeBindings clears it.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class BeeItemHeaderBinding extends ViewDataBinding {
    private static IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    public final LinearLayout bannerSelector;
    public final RelativeLayout bannerBaseView;
    public final ViewPager bannerViewPager;
    public final LinearLayout classifies;
    public final LinearLayout goodsChannel;
    public final LinearLayout goodsRecommend;
    public final LinearLayout groupItems;
    public final LinearLayout hotGoods;
    public final ListView promoteListView;
    public final RelativeLayout recommendInfo;
    public final ImageView recommendInfoIcon;
    public final TextView recommendInfoTitle;
    private long pendingFlags;
    private final LinearLayout rootLayout;

    static {
        fixHelper.fixfunc(new int[]{2990, 2991, 2992, 2993});
        sIncludes = null;
        sViewsWithIds = null;
        initIdMap();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Slots follow layout order: the banner base view 1 comes before its pager 2 and selector 3,
     * and the recommend-info row 8 before its icon 9 and title 10. The promote list view holds the
     * highest slot, 12.
     */
    static void initIdMap() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_item_fragment_banner_baseview, 1);
        sViewsWithIds.put(R.id.bee_item_fragment_banner_viewpager, 2);
        sViewsWithIds.put(R.id.bee_item_fragment_banner_selector_view, 3);
        sViewsWithIds.put(R.id.bee_item_classIfies, 4);
        sViewsWithIds.put(R.id.bee_goods_channel, 5);
        sViewsWithIds.put(R.id.hot_goods, 6);
        sViewsWithIds.put(R.id.group_items, 7);
        sViewsWithIds.put(R.id.recommend_info, 8);
        sViewsWithIds.put(R.id.recommend_info_icon, 9);
        sViewsWithIds.put(R.id.recommend_info_title, 10);
        sViewsWithIds.put(R.id.bee_goods_recommend, 11);
        sViewsWithIds.put(R.id.bee_item_promote_listview, 12);
    }

    public BeeItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.pendingFlags = -1;
        // 13 covers slots 1 to 12 plus the root at 0; dropping it below 13 would leave no array
        // slot for the promote list view.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.goodsChannel = (LinearLayout) bindings[5];
        this.goodsRecommend = (LinearLayout) bindings[11];
        this.classifies = (LinearLayout) bindings[4];
        this.bannerBaseView = (RelativeLayout) bindings[1];
        this.bannerSelector = (LinearLayout) bindings[3];
        this.bannerViewPager = (ViewPager) bindings[2];
        this.promoteListView = (ListView) bindings[12];
        this.groupItems = (LinearLayout) bindings[7];
        this.hotGoods = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag between casts is harmless: the remaining fields read the already filled
        // array, not view tags.
        this.rootLayout.setTag(null);
        // These three come from one row: the container at 8 with its icon and title in the next
        // two slots.
        this.recommendInfo = (RelativeLayout) bindings[8];
        this.recommendInfoIcon = (ImageView) bindings[9];
        this.recommendInfoTitle = (TextView) bindings[10];
        // Placed after every field is set, so the binding is fully built before it is attached to
        // the root and a rebind is requested.
        setRootTag(root);
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static BeeItemHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including none, ends in a RuntimeException that prints the tag it found.
        if ("layout/view_bee_item_header_0".equals(view.getTag())) {
            return new BeeItemHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
