/*
 * Binds the group home layout: a frame base layout and two panels, one holding a join-group button
 * and one holding a run button, under a RelativeLayout root. The static block builds the
 * id-to-slot map once, through initIdMap. The constructor casts each slot of the mapBindings array
 * to its field, clears the root's layout tag and marks the binding dirty. No data is bound;
 * pendingFlags only tracks a pending rebind, set by markDirty and reset by executeBindings.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class BeeGroupHomeBinding extends ViewDataBinding {
    private static IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    public final FrameLayout homeBaseLayout;
    public final RelativeLayout joinGroupBaseView;
    public final Button joinGroupButton;
    public final RelativeLayout runBaseView;
    public final Button runButton;
    private long pendingFlags;
    private final RelativeLayout rootLayout;

    static {
        fixHelper.fixfunc(new int[]{6717, 6718, 6719, 6720});
        sIncludes = null;
        sViewsWithIds = null;
        initIdMap();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Each panel takes the slot just before its button: join-group panel 2 with button 3, run
     * panel 4 with button 5. The frame base layout is slot 1, so 5 is the highest slot.
     */
    static void initIdMap() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_group_home_base_layout, 1);
        sViewsWithIds.put(R.id.bee_join_group_baseview, 2);
        sViewsWithIds.put(R.id.bee_join_group_button, 3);
        sViewsWithIds.put(R.id.bee_group_run_baseview, 4);
        sViewsWithIds.put(R.id.bee_group_run_button, 5);
    }

    public BeeGroupHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.pendingFlags = -1;
        // 6 is the highest slot (5) plus the root at 0; adding an id at slot 6 or above needs this
        // raised as well.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Field order differs from slot order; each field depends only on the number in its
        // brackets.
        this.homeBaseLayout = (FrameLayout) bindings[1];
        this.runBaseView = (RelativeLayout) bindings[4];
        this.runButton = (Button) bindings[5];
        this.joinGroupBaseView = (RelativeLayout) bindings[2];
        this.joinGroupButton = (Button) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag is read only by mapBindings, so it can be cleared once the array is filled.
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

    /**
     * Called both at the end of the constructor and from invalidateAll; in both cases the flag is
     * set to 1 and a rebind is requested.
     */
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

    public static BeeGroupHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted.
        if ("layout/activity_bee_group_home_0".equals(view.getTag())) {
            return new BeeGroupHomeBinding(bindingComponent, view);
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
