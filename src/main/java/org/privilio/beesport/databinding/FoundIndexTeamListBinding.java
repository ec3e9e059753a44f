/*
 * Binds a layout whose root view is itself a RecyclerView and exposes it as teamRecyclerView once
 * bind() has confirmed the root's layout tag. No other view is mapped. With no variables or
 * observed fields, invalidateAll and executeBindings only raise and clear one dirty bit.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.ali.fixHelper;

public class FoundIndexTeamListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{4604, 4605, 4606, 4607});

        sIncludes = null;
        sViewsWithIds = null;

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final RecyclerView teamRecyclerView;
    private long dirtyFlags = -1L;
    public FoundIndexTeamListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Index 0 is always the root, so the recycler doubles as the root view; its layout tag,
        // already read by mapBindings, is cleared on the next line.
        this.teamRecyclerView = (RecyclerView) bindings[0];
        this.teamRecyclerView.setTag(null);
        setRootTag(root);
        // Called last so the first pending rebind runs only after every field has been assigned.
        invalidateAll();
    }

    public static FoundIndexTeamListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_bee_found_index_team_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FoundIndexTeamListBinding(bindingComponent, view);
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
