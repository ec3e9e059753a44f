/*
 * Binds a small layout whose root RelativeLayout holds one FrameLayout, exposed as
 * hotCommentLayout for callers to fill. mapBindings resolves two slots, the root at 0 and the
 * frame at 1. No variables exist, so the binding tracks only dirtyFlags, which invalidateAll sets
 * to 1 and executeBindings clears, each under this object's lock.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class HotCommentBinding extends android.databinding.ViewDataBinding {

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    public final FrameLayout hotCommentLayout;

    private long dirtyFlags = -1;
    public HotCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots: 0 is the root, and 1 comes from the single entry in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.hotCommentLayout = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static HotCommentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's marker, null included, throws before a binding is
        // built.
        if (!"layout/hot_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotCommentBinding(bindingComponent, view);
    }

    static {
        fixHelper.fixfunc(new int[]{4187, 4188, 4189, 4190});
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initStatics() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The only mapped id; its value 1 is the slot the constructor reads for hotCommentLayout.
        sViewsWithIds.put(R.id.bee_hot_comment_layout, 1);
    }

    @Override
    protected boolean onFieldChange(int fieldId, final Object variable, int variableSet) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Overwrites dirtyFlags with 1 and requests a rebind after leaving the lock.
     */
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
