/*
 * Binds a layout that is a single frame layout and exposes it as a public field, with no child
 * views mapped. The constructor maps just the root, clears its tag, tags it with this binding and
 * marks the binding dirty so a rebind is scheduled. The dirty flag, guarded by the object lock, is
 * set by invalidateAll, read by hasPendingBindings and cleared by executeBindings, which binds
 * nothing else.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.fixHelper;

public class BeeMyDynamicBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // binds the native method bodies of this class
        fixHelper.fixfunc(new int[]{6548, 6549, 6550, 6551});
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Null because no child view is looked up by id; only the root slot gets filled.
        sViewsWithIds = null;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final FrameLayout rootLayout;

    /**
     * All bits set at start, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public BeeMyDynamicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checks, so binding this root again throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, since nothing is observed.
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

    public static BeeMyDynamicBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals as well and appears as null in the message.
        if (!"layout/activity_bee_my_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeMyDynamicBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
