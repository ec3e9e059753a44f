/*
 * Keeps references to the root and the seven ID-bearing views of the indoor data panel, so callers
 * can set their contents directly. The constructor has mapBindings fill an 8-slot array, with slot
 * 0 for the root and slots 1 to 7 for the views listed in sViewsWithIds, and casts each slot into
 * a field. No variables are declared, so each rebind only clears the dirty flag that invalidateAll
 * set.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class FragmentIndoorDataBinding
 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final TextView runningCadence;
    public final TextView runningConsume;
    public final TextView runningDistance;
    public final TextView runningPace;
    public final TextView runningSteps;
    public final TextView runningTime;
    public final RelativeLayout snapBaseView;
    public final LinearLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // registers the native method implementations
        fixHelper.fixfunc(new int[]{2259, 2260, 2261, 2262});
        sIncludes = null;
        // Slot numbers here must match the indexes read in the constructor. For example,
        // running_pace goes to slot 4, which the constructor casts into runningPace.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.running_time, 1);
        sViewsWithIds.put(R.id.running_distance, 2);
        sViewsWithIds.put(R.id.running_cadence, 3);
        sViewsWithIds.put(R.id.running_pace, 4);
        sViewsWithIds.put(R.id.running_steps, 5);
        sViewsWithIds.put(R.id.running_consume, 6);
        sViewsWithIds.put(R.id.snap_baseview, 7);
        // never true; only references Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public FragmentIndoorDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 8 is one slot for the root plus the seven IDs above; it must cover the highest
        // slot, 7, taken by snap_baseview.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.runningCadence = (TextView) bindings[3];
        this.runningConsume = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root at slot 0 is the only view here whose binding tag is cleared; setRootTag then
        // ties the root to this binding.
        this.rootLayout.setTag(null);
        this.runningDistance = (TextView) bindings[2];
        this.runningPace = (TextView) bindings[4];
        this.runningSteps = (TextView) bindings[5];
        this.runningTime = (TextView) bindings[1];
        this.snapBaseView = (RelativeLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this layout uses. Any non-zero value keeps hasPendingBindings
            // true until executeBindings sets the flags back to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable slots, so no change report can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    
    /**
     * Rejects any view not tagged "layout/fragment_indoor_data_0" with a RuntimeException that
     * names the tag found, including null.
     */
    public static FragmentIndoorDataBinding bind(View obj, DataBindingComponent bindingComponent) {
        if ("layout/fragment_indoor_data_0".equals(obj.getTag())) {
            return new FragmentIndoorDataBinding(bindingComponent, obj);
        }
        throw new RuntimeException("view tag isn't correct on view:" + obj.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
