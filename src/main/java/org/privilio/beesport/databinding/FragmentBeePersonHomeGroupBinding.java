/*
 * Binds fragment_bee_person_home_group, whose only bound view is its FrameLayout root. There is no
 * id table and the array has one slot, so the constructor takes slot 0 straight from mapBindings,
 * clears its tag and attaches the binding to it. invalidateAll and executeBindings form the usual
 * dirty-flag cycle with no data to apply.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.fixHelper;

public class FragmentBeePersonHomeGroupBinding extends android.databinding.ViewDataBinding {
    static
    {
        fixHelper.fixfunc(new int[]{3845, 3846, 3847, 3848});
    }
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null rather than an empty table: no view in this layout is bound by id, so mapBindings fills
     * only the tagged root.
     */
    private static final SparseIntArray sViewsWithIds = null;

    static {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final FrameLayout groupFrameLayout;
    private long mDirtyFlags = -1L;

    public FragmentBeePersonHomeGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root, and this cast throws if the layout's root is not a FrameLayout.
        this.groupFrameLayout = (FrameLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.groupFrameLayout.setTag(null);
        setRootTag(root);
        // Runs after the field and root tag are set, so hasPendingBindings stays true until the
        // scheduled executeBindings clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Checks the root's layout tag, so only views of this layout are wrapped. Any other view, or
     * one with no tag, throws RuntimeException.
     */
    public static FragmentBeePersonHomeGroupBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_bee_person_home_group_0".equals(view.getTag())) {
            return new FragmentBeePersonHomeGroupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
