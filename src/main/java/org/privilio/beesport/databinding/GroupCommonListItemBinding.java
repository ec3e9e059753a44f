/*
 * Holds typed references to the eight mapped child views of a list-row layout (ImageViews,
 * TextViews and a CircleImageView) under a RelativeLayout root that bind() verifies by its layout
 * tag. The static table maps each child's resource ID to an array slot, and mapBindings fills a
 * nine-slot array from it. The constructor casts each slot into a public field before attaching
 * the binding to the root. Since no variables or observed fields exist, the dirty flag only
 * records whether a requested rebind is still outstanding.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;

public class GroupCommonListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Runs once, when the class is initialized, before any constructor or bind() call can
        // reach the methods below.
        fixHelper.fixfunc(new int[]{1679, 1680, 1681, 1682});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 8 without gaps, and the 9 passed to mapBindings is this highest slot
        // plus one for the root at 0; adding a view means a new slot here, a larger size and a
        // matching cast.
        sViewsWithIds.put(R.id.bee_common_list_avatar_imageview, 1);
        sViewsWithIds.put(R.id.bee_common_list_avatar_tag_imageview, 2);
        sViewsWithIds.put(R.id.bee_common_list_nick_textview, 3);
        sViewsWithIds.put(R.id.bee_common_list_icon_imageview, 4);
        sViewsWithIds.put(R.id.bee_common_list_icon_desc_textview, 5);
        sViewsWithIds.put(R.id.bee_common_list_desc_textview, 6);
        sViewsWithIds.put(R.id.bee_common_list_area_textview, 7);
        sViewsWithIds.put(R.id.bee_common_list_mark_imageView, 8);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final TextView areaTextView;
    public final CircleImageView avatarImageView;
    public final ImageView avatarTagImageView;
    public final TextView descTextView;
    public final TextView iconDescTextView;
    public final ImageView iconImageView;
    public final ImageView markImageView;
    public final TextView nickTextView;
    public final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;
    public GroupCommonListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.areaTextView = (TextView) bindings[7];
        // CircleImageView is the round image view from the hdodenhof circleimageview library; a
        // plain ImageView with this ID in the layout would fail this cast.
        this.avatarImageView = (CircleImageView) bindings[1];
        this.avatarTagImageView = (ImageView) bindings[2];
        this.descTextView = (TextView) bindings[6];
        this.iconDescTextView = (TextView) bindings[5];
        this.iconImageView = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the children are found through their IDs in
        // sViewsWithIds.
        this.rootLayout.setTag(null);
        this.markImageView = (ImageView) bindings[8];
        this.nickTextView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static GroupCommonListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/bee_group_common_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupCommonListItemBinding(bindingComponent, view);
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
