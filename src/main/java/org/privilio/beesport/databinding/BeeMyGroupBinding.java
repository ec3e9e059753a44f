/*
 * Holds the widgets of a group screen: a project swipe-to-refresh view and a frame layout under a
 * relative layout root. The constructor maps the tree once, copies slots 0 to 2 into fields,
 * clears the root tag, tags the root with this binding and marks the binding dirty, which
 * schedules a rebind. The dirty flag is the only shared state; invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the object lock, and no
 * view value is ever bound.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.ui.other.BeeSwipeToRefreshWithOutHaltScroll;

public class BeeMyGroupBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // binds the native method bodies of this class
        fixHelper.fixfunc(new int[]{6453, 6454, 6455, 6456});
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Slot 0 is the root, so the two ids take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_my_group_swip, 1);
        sViewsWithIds.put(R.id.bee_my_group_layout, 2);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final FrameLayout groupLayout;
    public final BeeSwipeToRefreshWithOutHaltScroll groupSwipeRefresh;
    private final RelativeLayout rootLayout;

    /**
     * All bits set at start, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public BeeMyGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root, swipe view and frame layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.groupLayout = (FrameLayout) bindings[2];
        // The cast needs the layout to declare this project class for the swipe view; a plain
        // SwipeRefreshLayout would throw ClassCastException.
        this.groupSwipeRefresh = (BeeSwipeToRefreshWithOutHaltScroll) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag bind checked, so a second bind on this root throws.
        this.rootLayout.setTag(null);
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

    public static BeeMyGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals and the message ends in null.
        if (!"layout/activity_bee_my_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeMyGroupBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
