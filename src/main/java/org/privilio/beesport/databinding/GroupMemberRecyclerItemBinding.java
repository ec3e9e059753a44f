/*
 * Holds the six mapped child views of a row layout, a CircleImageView and five TextViews, under a
 * RelativeLayout root. bind() rejects any view whose tag is not this layout's tag. The constructor
 * then maps a seven-slot array, casts slots 1 to 6 into fields, attaches itself to the root and
 * schedules a rebind. That rebind has no views to update because no variables are declared.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;

public class GroupMemberRecyclerItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{1755, 1756, 1757, 1758});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_group_member_avatar_imageview, 1);
        sViewsWithIds.put(R.id.bee_group_member_nick_textview, 2);
        sViewsWithIds.put(R.id.bee_group_member_tag1_textview, 3);
        sViewsWithIds.put(R.id.bee_group_member_tag2_textview, 4);
        sViewsWithIds.put(R.id.bee_group_member_distance_textview, 5);
        // The highest slot, 6, plus the root at 0 gives the array size of 7 used in the
        // constructor.
        sViewsWithIds.put(R.id.bee_group_member_time_textview, 6);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final CircleImageView avatarImageView;
    public final TextView distanceTextView;
    public final TextView nickTextView;
    /**
     * Public, so callers get the row's RelativeLayout with its concrete type instead of the plain
     * View returned by getRoot().
     */
    public final RelativeLayout rootLayout;
    public final TextView tag1TextView;
    public final TextView tag2TextView;
    public final TextView timeTextView;
    /**
     * A fresh instance reports pending bindings from its field initializer onward. invalidateAll
     * replaces -1 with 0x1 rather than OR-ing into it, which makes no difference here because only
     * one bit is ever used.
     */
    private long dirtyFlags = -1L;
    public GroupMemberRecyclerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatarImageView = (CircleImageView) bindings[1];
        this.distanceTextView = (TextView) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Cleared between the casts; the casts may come in any order relative to one another,
        // since each reads its own array slot.
        this.rootLayout.setTag(null);
        this.nickTextView = (TextView) bindings[2];
        this.tag1TextView = (TextView) bindings[3];
        this.tag2TextView = (TextView) bindings[4];
        this.timeTextView = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static GroupMemberRecyclerItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/bee_group_member_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupMemberRecyclerItemBinding(bindingComponent, view);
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
