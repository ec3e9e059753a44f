/*
 * Binds the group member list: a RecyclerView inside a SwipeRefreshLayout that is itself the
 * layout's root. Only the RecyclerView has an id in the map; the root reaches slot 0 through its
 * layout tag. The constructor exposes both views, clears the root tag, attaches this binding to
 * the root and marks it dirty. pendingFlags is the only state, shared by markDirty,
 * executeBindings and hasPendingBindings under the instance lock.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class BeeGroupMemberListBinding extends ViewDataBinding {
    private static IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    public final RecyclerView memberRecyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    private long pendingFlags;

    static {
        fixHelper.fixfunc(new int[]{6683, 6684, 6685, 6686});
        sIncludes = null;
        sViewsWithIds = null;
        initIdMap();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * One id, at slot 1; with the root at 0 this gives the array size of 2 below.
     */
    static void initIdMap() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_group_member_recyclerview, 1);
    }

    public BeeGroupMemberListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.pendingFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.memberRecyclerView = (RecyclerView) bindings[1];
        // Unlike most bindings here, the root is exposed as a public field, so callers use
        // swipeRefresh directly, for example to toggle its refresh state.
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        // Clears the layout tag bind() looks for, so the same root cannot be wrapped twice.
        this.swipeRefresh.setTag(null);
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

    public static BeeGroupMemberListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails this check and triggers the
        // exception below.
        if ("layout/activity_bee_group_member_list_0".equals(view.getTag())) {
            return new BeeGroupMemberListBinding(bindingComponent, view);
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
