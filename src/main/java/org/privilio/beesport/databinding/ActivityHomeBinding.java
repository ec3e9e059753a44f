/*
 * Binds the activity_home layout, a RelativeLayout root that includes the ui_tabbar layout as a
 * nested binding and holds a content FrameLayout. The static block records the include at slot 1
 * and the content frame's id at slot 2; mapBindings builds the child binding for slot 1, and the
 * constructor registers it with setContainedBinding. invalidateAll(), hasPendingBindings() and
 * executeBindings() each pass through to that child, so the tabbar is refreshed only through this
 * parent binding.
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

public class ActivityHomeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final UiTabbarBinding mboundView1;
    private final RelativeLayout mboundView0;
    public final FrameLayout contentFrame;
    private long mDirtyFlags = -1L;

    public ActivityHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (UiTabbarBinding) bindings[1];
        // Makes this binding the tabbar's container, so rebind requests from the tabbar are routed
        // through this binding.
        setContainedBinding(this.mboundView1);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentFrame = (FrameLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // the contained tabbar binding runs only through this one
        return mboundView1.hasPendingBindings();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated before this binding requests its own rebind, so the coming pass
        // finds the tabbar dirty as well.
        mboundView1.invalidateAll();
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
        // Runs the tabbar's pending bindings after this binding's own flags are cleared; without
        // it the child would stay pending indefinitely.
        executeBindingsOn(mboundView1);
    }
    static {
        // binds the native method bodies before anything else runs
        fixHelper.fixfunc(new int[]{7486, 7487, 7488, 7489});
        // Three slots: 0 the root, 1 the included tabbar, 2 the content frame.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // An include that sits directly under the view in slot 0 is stored at slot 1 and inflated
        // from R.layout.ui_tabbar, which makes mapBindings return a UiTabbarBinding there.
        sIncludes.setIncludes(0, new String[]{"ui_tabbar"}, new int[]{1}, new int[]{R.layout.ui_tabbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabbar_content, 2);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static ActivityHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
