/*
 * Gives typed access to the nineteen mapped views of a group home layout: RelativeLayouts,
 * LinearLayouts, TextViews, ImageViews, a CircleImageView and a ListView, all under a
 * RelativeLayout root that bind() checks by its layout tag. mapBindings fills a twenty-slot array
 * from the ID table. The constructor casts every slot into a field, then attaches the binding to
 * the root and requests a first rebind. No variables or observed fields exist, so executeBindings
 * only clears the dirty flags.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;

public class GroupHomeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{4656, 4657, 4658, 4659});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 19 are assigned here, and the 20 passed to mapBindings is slot 19 plus one.
        // Each slot number must match the bindings index cast in the constructor, or a field
        // receives the wrong view or a ClassCastException is thrown.
        sViewsWithIds.put(R.id.my_layout, 1);
        sViewsWithIds.put(R.id.avatar_relative_layout, 2);
        sViewsWithIds.put(R.id.bee_group_background, 3);
        sViewsWithIds.put(R.id.bee_group_avatar_hot_layout, 4);
        sViewsWithIds.put(R.id.bee_group_avatar_imageview, 5);
        sViewsWithIds.put(R.id.bee_group_nick_textview, 6);
        sViewsWithIds.put(R.id.bee_group_area_textview, 7);
        sViewsWithIds.put(R.id.bee_group_member_num_textview, 8);
        sViewsWithIds.put(R.id.bee_group_rank_imageview, 9);
        sViewsWithIds.put(R.id.bee_group_rank_textview, 10);
        sViewsWithIds.put(R.id.group_qrcode_hot_view, 11);
        sViewsWithIds.put(R.id.bee_group_plugins_baseview, 12);
        sViewsWithIds.put(R.id.bee_group_home_plan_view, 13);
        sViewsWithIds.put(R.id.bee_group_home_plan_icon, 14);
        sViewsWithIds.put(R.id.bee_group_home_plan_text, 15);
        sViewsWithIds.put(R.id.bee_group_home_member_view, 16);
        sViewsWithIds.put(R.id.bee_group_home_member_icon, 17);
        sViewsWithIds.put(R.id.bee_group_home_member_text, 18);
        sViewsWithIds.put(R.id.bee_group_dynamic_listview, 19);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Holds slot 2, and avatarHotLayout holds slot 4. Both are RelativeLayouts, so swapping their
     * slot numbers would not fail a cast and would silently expose the wrong view.
     */
    public final RelativeLayout avatarRelativeLayout;
    public final TextView areaTextView;
    public final RelativeLayout avatarHotLayout;
    public final CircleImageView avatarImageView;
    public final ImageView backgroundImageView;
    /**
     * A framework ListView, not a RecyclerView, so it is filled through an Adapter set on it.
     */
    public final ListView dynamicListView;
    public final ImageView homeMemberIconImageView;
    public final TextView homeMemberTextView;
    /**
     * The plan views occupy slots 13, 14 and 15 and the member views 16, 17 and 18; each triple is
     * ordered layout, icon, text.
     */
    public final RelativeLayout homeMemberLayout;
    public final ImageView homePlanIconImageView;
    public final TextView homePlanTextView;
    public final RelativeLayout homePlanLayout;
    public final TextView memberNumTextView;
    public final TextView nickTextView;
    public final LinearLayout pluginsBaseLayout;
    public final ImageView rankImageView;
    public final TextView rankTextView;
    public final RelativeLayout qrcodeHotLayout;
    public final LinearLayout myLayout;
    /**
     * Private and used only in the constructor, to clear its layout tag.
     */
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;
    public GroupHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.avatarRelativeLayout = (RelativeLayout) bindings[2];
        this.areaTextView = (TextView) bindings[7];
        this.avatarHotLayout = (RelativeLayout) bindings[4];
        this.avatarImageView = (CircleImageView) bindings[5];
        this.backgroundImageView = (ImageView) bindings[3];
        this.dynamicListView = (ListView) bindings[19];
        this.homeMemberIconImageView = (ImageView) bindings[17];
        this.homeMemberTextView = (TextView) bindings[18];
        this.homeMemberLayout = (RelativeLayout) bindings[16];
        this.homePlanIconImageView = (ImageView) bindings[14];
        this.homePlanTextView = (TextView) bindings[15];
        this.homePlanLayout = (RelativeLayout) bindings[13];
        this.memberNumTextView = (TextView) bindings[8];
        this.nickTextView = (TextView) bindings[6];
        this.pluginsBaseLayout = (LinearLayout) bindings[12];
        this.rankImageView = (ImageView) bindings[9];
        this.rankTextView = (TextView) bindings[10];
        this.qrcodeHotLayout = (RelativeLayout) bindings[11];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Read after setTag. The order of these reads does not matter, only that all of them come
        // before setRootTag(root).
        this.myLayout = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A view without this exact tag is rejected before any cast runs, so a mismatched hierarchy
     * fails here with the offending tag in the message.
     */
    public static GroupHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_bee_group_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupHomeBinding(bindingComponent, view);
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
