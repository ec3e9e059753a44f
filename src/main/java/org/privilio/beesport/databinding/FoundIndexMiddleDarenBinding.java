/*
 * Exposes the RecyclerView inside an inflated RelativeLayout so callers can fill it, after bind()
 * has checked the root's layout tag. sViewsWithIds tells mapBindings which array slot the
 * recycler's resource ID lands in. The constructor reads the slots back into typed fields and then
 * attaches the binding to the root. No data variables or observed fields exist, so rebinding only
 * resets the dirty flags.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class FoundIndexMiddleDarenBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{4527, 4528, 4529, 4530});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the bindings[1] read in the constructor and stay below the array size
        // of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.recycler_found_index_middle_img, 1);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final RecyclerView middleRecyclerView;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;
    public FoundIndexMiddleDarenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The cast fails with a ClassCastException if the view carrying that ID in the layout is
        // not a RecyclerView.
        this.middleRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static FoundIndexMiddleDarenBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_bee_found_index_middle_daren_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FoundIndexMiddleDarenBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing in the layout takes a value, so a rebind has no work beyond marking the
            // binding clean, which makes hasPendingBindings return false.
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
