/*
 * Binds fragment_bee_person_home_feeds, a two-view layout. Slot 0 holds the RelativeLayout root,
 * found by its layout tag, and slot 1 holds the FrameLayout looked up by id. The constructor fills
 * both, clears the root's tag and schedules one rebind. Because the layout has no variables, that
 * rebind only clears the dirty flag.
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

public class FragmentBeePersonHomeFeedsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        fixHelper.fixfunc(new int[]{3801, 3802, 3803, 3804});
        sViewsWithIds.put(R.id.bee_person_home_feeds_layout, 1);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final FrameLayout beePersonHomeFeedsLayout;
    /**
     * Kept private and used only to clear its tag during construction.
     */
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public FragmentBeePersonHomeFeedsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 2 covers slots 0 and 1, so the id table must never map a view to slot 2 or
        // higher.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.beePersonHomeFeedsLayout = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The binding tag is removed once the root is captured; setRootTag then attaches this
        // binding to the same root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // True from construction until executeBindings runs; invalidateAll makes it true again.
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
     * Rejects any view whose tag is not this layout's, including a null tag, before any cast can
     * fail.
     */
    public static FragmentBeePersonHomeFeedsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_bee_person_home_feeds_0".equals(view.getTag())) {
            return new FragmentBeePersonHomeFeedsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
