/*
 * Binds the activity_team_recomend_index layout, a BeeScrollView root holding one RecyclerView
 * that is registered by id. The static block maps that id to slot 1, the constructor casts slots 0
 * and 1 from mapBindings into fields, and bind() checks the root's layout tag first. No variables
 * are bound, so the dirty flags only record whether executeBindings() is still due after
 * invalidateAll().
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.sport.view.widget.BeeScrollView;

public class ActivityTeamRecomendIndexBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final BeeScrollView mboundView0;
    public final RecyclerView teamIndexRecycler;
    private long mDirtyFlags = -1L;

    public ActivityTeamRecomendIndexBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the RecyclerView at 1; the root must really be a
        // BeeScrollView or the cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (BeeScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is filled because the recycler's id is registered in sViewsWithIds; without that
        // entry it would stay null.
        this.teamIndexRecycler = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    static {
        // binds the native method bodies before anything else runs
        fixHelper.fixfunc(new int[]{7399, 7400, 7401, 7402});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_for_team_index, 1);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static ActivityTeamRecomendIndexBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws, so these casts only run on a view inflated from this
        // layout.
        if (!"layout/activity_team_recomend_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamRecomendIndexBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
