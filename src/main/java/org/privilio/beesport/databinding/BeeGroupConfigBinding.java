/*
 * Binds the group settings screen: an avatar row with a progress wheel, nick, type, area, member
 * and description rows, a list view, and delete and quit rows, all under a RelativeLayout root.
 * The static block fills the id-to-slot map, and the constructor reads each view from the array
 * mapBindings returns by its fixed slot. The layout has no variables, so pendingFlags is the only
 * shared state: markDirty sets it and requests a rebind, executeBindings clears it. bind() checks
 * the root's layout tag before building an instance.
 */
package org.privilio.beesport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import org.privilio.beesport.R;

public class BeeGroupConfigBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Final and filled in the static block below, so it is complete before any constructor reads
     * it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView areaIcon;
    public final ImageView areaIndicator;
    public final RelativeLayout areaLayout;
    public final TextView areaText;
    public final ImageView avatarIcon;
    public final ImageView avatarImage;
    public final ImageView avatarIndicator;
    public final RelativeLayout avatarLayout;
    public final RelativeLayout deleteLayout;
    public final ListView dynamicListView;
    public final ImageView descIcon;
    public final ImageView descIndicator;
    public final RelativeLayout descLayout;
    public final ImageView homeMemberIcon;
    public final ImageView memberIndicator;
    public final RelativeLayout memberLayout;
    public final TextView memberText;
    public final ImageView nickIcon;
    public final ImageView nickIndicator;
    public final RelativeLayout nickLayout;
    public final TextView nickText;
    public final ProgressWheel progressBar;
    public final RelativeLayout quitLayout;
    public final ImageView typeIcon;
    public final ImageView typeIndicator;
    public final RelativeLayout typeLayout;
    public final TextView typeText;
    private long pendingFlags;
    private final RelativeLayout rootLayout;

    static {
        // Most setting rows take four consecutive slots in layout order: row layout, icon,
        // indicator, then its text or image view. For example, the area row holds 14, 15, 16 and
        // 17. The avatar row differs only in that its image is followed by the progress wheel at
        // 5.
        sViewsWithIds.put(R.id.bee_group_avatar_layout, 1);
        sViewsWithIds.put(R.id.bee_group_avatar_icon, 2);
        sViewsWithIds.put(R.id.bee_group_avatar_indicator, 3);
        sViewsWithIds.put(R.id.bee_group_avatar_imageview, 4);
        sViewsWithIds.put(R.id.bee_group_progressbar, 5);
        sViewsWithIds.put(R.id.bee_group_nick_layout, 6);
        sViewsWithIds.put(R.id.bee_group_nick_icon, 7);
        sViewsWithIds.put(R.id.bee_group_nick_indicator, 8);
        sViewsWithIds.put(R.id.bee_group_nick_textview, 9);
        sViewsWithIds.put(R.id.bee_group_type_layout, 10);
        sViewsWithIds.put(R.id.bee_group_type_icon, 11);
        sViewsWithIds.put(R.id.bee_group_type_indicator, 12);
        sViewsWithIds.put(R.id.bee_group_type_textview, 13);
        sViewsWithIds.put(R.id.bee_group_area_layout, 14);
        sViewsWithIds.put(R.id.bee_group_area_icon, 15);
        sViewsWithIds.put(R.id.bee_group_area_indicator, 16);
        sViewsWithIds.put(R.id.bee_group_area_textview, 17);
        sViewsWithIds.put(R.id.bee_group_member_layout, 18);
        sViewsWithIds.put(R.id.bee_group_home_member_icon, 19);
        sViewsWithIds.put(R.id.bee_group_member_indicator, 20);
        sViewsWithIds.put(R.id.bee_group_member_textview, 21);
        // The description row has a layout, an icon and an indicator but no text slot, so the list
        // view follows directly at 25.
        sViewsWithIds.put(R.id.bee_group_desc_layout, 22);
        sViewsWithIds.put(R.id.bee_group_desc_icon, 23);
        sViewsWithIds.put(R.id.bee_group_desc_indicator, 24);
        sViewsWithIds.put(R.id.bee_group_config_dynamic_listview, 25);
        sViewsWithIds.put(R.id.bee_group_delete_layout, 26);
        sViewsWithIds.put(R.id.bee_group_quit_layout, 27);
    }

    public BeeGroupConfigBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.pendingFlags = -1;
        // 28 is the highest slot, 27 for the quit row, plus one for the root at slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // Fields are pinned to slot numbers rather than read in order, so reordering these lines
        // changes nothing, but a wrong number binds a field to another view or fails its cast.
        this.areaIcon = (ImageView) bindings[15];
        this.areaIndicator = (ImageView) bindings[16];
        this.areaLayout = (RelativeLayout) bindings[14];
        this.areaText = (TextView) bindings[17];
        this.avatarIcon = (ImageView) bindings[2];
        this.avatarImage = (ImageView) bindings[4];
        this.avatarIndicator = (ImageView) bindings[3];
        this.avatarLayout = (RelativeLayout) bindings[1];
        this.dynamicListView = (ListView) bindings[25];
        this.deleteLayout = (RelativeLayout) bindings[26];
        this.descIcon = (ImageView) bindings[23];
        this.descIndicator = (ImageView) bindings[24];
        this.descLayout = (RelativeLayout) bindings[22];
        this.homeMemberIcon = (ImageView) bindings[19];
        this.memberIndicator = (ImageView) bindings[20];
        this.memberLayout = (RelativeLayout) bindings[18];
        this.memberText = (TextView) bindings[21];
        this.nickIcon = (ImageView) bindings[7];
        this.nickIndicator = (ImageView) bindings[8];
        this.nickLayout = (RelativeLayout) bindings[6];
        this.nickText = (TextView) bindings[9];
        this.progressBar = (ProgressWheel) bindings[5];
        this.quitLayout = (RelativeLayout) bindings[27];
        this.typeIcon = (ImageView) bindings[11];
        this.typeIndicator = (ImageView) bindings[12];
        this.typeLayout = (RelativeLayout) bindings[10];
        this.typeText = (TextView) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has placed it; bind() on this same root
        // afterwards throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Public, so callers can force a pending rebind; the flag is written under the lock and
     * requestRebind is called outside it.
     */
    public void markDirty() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, both the initial -1 and the 1 set by markDirty.
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            // Cleared under the lock markDirty uses, so hasPendingBindings stays true until a
            // rebind has begun.
            this.pendingFlags = 0;
        }
    }

    /**
     * Accepts only a root whose tag equals this layout's root tag; otherwise throws a
     * RuntimeException that names the actual tag.
     */
    public static BeeGroupConfigBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_bee_group_config_0".equals(view.getTag())) {
            return new BeeGroupConfigBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returning false for every id lets a caller that sets variables generically see that none was
     * accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
