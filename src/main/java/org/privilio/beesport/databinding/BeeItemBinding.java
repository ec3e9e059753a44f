/*
 * Binds a list row holding two BeeItemView entries side by side in a LinearLayout root. initIdMap,
 * run from the static block, assigns the two entries slots 1 and 2. The constructor reads them
 * from the mapBindings array, clears the root's layout tag and marks the binding dirty. Since the
 * layout declares no variables, executeBindings only resets pendingFlags and updates no view.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.item.view.other.BeeItemView;

public class BeeItemBinding extends ViewDataBinding {
    private static IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    public final BeeItemView firstItem;
    public final BeeItemView secondItem;
    private long pendingFlags;
    private final LinearLayout rootLayout;

    static {
        fixHelper.fixfunc(new int[]{2923, 2924, 2925, 2926});
        sIncludes = null;
        sViewsWithIds = null;
        initIdMap();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Slot 1 is the first entry and slot 2 the second; the root takes slot 0, so the array size is
     * 3.
     */
    static void initIdMap() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_item_list_item_1, 1);
        sViewsWithIds.put(R.id.bee_item_list_item_2, 2);
    }

    public BeeItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.pendingFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Both casts need the layout to declare these views as BeeItemView; any other class fails
        // here with ClassCastException.
        this.firstItem = (BeeItemView) bindings[1];
        this.secondItem = (BeeItemView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag after use; setRootTag below then ties this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static BeeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag names a view layout rather than an activity layout, so a root inflated
        // from a screen layout fails this check.
        if ("layout/view_bee_item_0".equals(view.getTag())) {
            return new BeeItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
