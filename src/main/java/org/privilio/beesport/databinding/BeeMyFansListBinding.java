/*
 * Holds the two widgets of a fans list screen, where a swipe-to-refresh layout is itself the root
 * and wraps a recycler view. The constructor fills both fields from one mapBindings pass, clears
 * the root tag, tags the root with this binding and marks the binding dirty so a rebind is
 * scheduled. No value is bound, so executeBindings only resets the dirty flag that invalidateAll
 * sets and hasPendingBindings reads, all under the object lock.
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

public class BeeMyFansListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // binds the native method bodies of this class
        fixHelper.fixfunc(new int[]{6486, 6487, 6488, 6489});
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Only the recycler view is mapped, to slot 1; the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_fans_list_recyclerview, 1);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final RecyclerView fansRecyclerView;
    public final SwipeRefreshLayout fansSwipeRefresh;

    /**
     * All bits set at start, so the binding reports pending work until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public BeeMyFansListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the swipe layout root at 0 and the recycler at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fansRecyclerView = (RecyclerView) bindings[1];
        this.fansSwipeRefresh = (SwipeRefreshLayout) bindings[0];
        // The swipe layout is the root, so clearing its tag removes the layout tag bind checked
        // and a second bind on it throws.
        this.fansSwipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag because nothing is observed.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static BeeMyFansListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals too and shows as null in the message.
        if (!"layout/activity_bee_my_fans_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeMyFansListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
