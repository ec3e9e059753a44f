/*
 * Wraps an inflated layout whose only mapped view is its root LinearLayout; bind() accepts the
 * view only after checking the root's layout tag. The constructor maps the hierarchy, clears that
 * tag, attaches itself to the root and marks itself dirty. executeBindings then only clears the
 * dirty flags, since the layout exposes no variables or observed fields.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.fixHelper;

public class FeedsListBlankBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{4478, 4479, 4480, 4481});

        sIncludes = null;
        sViewsWithIds = null;

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private final LinearLayout rootLayout;
    /**
     * Starts at -1 so every bit reads as pending until invalidateAll narrows it to 0x1 and
     * executeBindings zeroes it.
     */
    private long dirtyFlags = -1L;
    public FeedsListBlankBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 1 holds only the root at index 0; with sViewsWithIds null, no other view gets
        // a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FeedsListBlankBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Comparing from the literal side means a view with no tag fails the check and reports
        // "null" instead of throwing a NullPointerException.
        if (!"layout/fragment_bee_feeds_list_blank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedsListBlankBinding(bindingComponent, view);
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
