/*
 * Gives typed access to the activity_bee_qrcode layout, whose RelativeLayout root holds one
 * FrameLayout registered by id. The static block puts that id at slot 1, the constructor takes
 * slots 0 and 1 from mapBindings and casts them, and bind() checks the root's layout tag before
 * constructing. No data flows into the views; the dirty flags only show whether executeBindings()
 * has run since the last invalidateAll().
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

public class ActivityBeeQrcodeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout baseView;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityBeeQrcodeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the id-mapped FrameLayout at 1, matching the single entry
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.baseView = (FrameLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings() clears the flags, and true again
            // after any later invalidateAll().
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
        fixHelper.fixfunc(new int[]{7512, 7513, 7514, 7515});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_my_qrcode_baseview, 1);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static ActivityBeeQrcodeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws here, so a view inflated from a different layout
        // never gets cast into these fields.
        if (!"layout/activity_bee_qrcode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBeeQrcodeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
