/*
 * Keeps references to the eight text views of the outdoor data panel, so callers can write into
 * them directly; these include the time, distance, climb and speed-per-hour texts. The constructor
 * fills a 9-slot array through mapBindings, with slot 0 for the root and slots 1 to 8 from
 * sViewsWithIds, then casts each slot into a field; the root field stays private. With no
 * variables in the layout, the binding cycle only sets and clears a single dirty bit.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class FragmentOutdoorDataBinding
 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final TextView runningCadence;
    public final TextView runningClimb;
    public final TextView runningConsume;
    public final TextView runningDistance;
    public final TextView runningPace;
    public final TextView runningSpeedPerHour;
    public final TextView runningSteps;
    public final TextView runningTime;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // registers the native method implementations
        fixHelper.fixfunc(new int[]{2412, 2413, 2414, 2415});
        sIncludes = null;
        // Slots 1 to 6 use the same IDs in the same order as the indoor panel; climb and speed per
        // hour add slots 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.running_time, 1);
        sViewsWithIds.put(R.id.running_distance, 2);
        sViewsWithIds.put(R.id.running_cadence, 3);
        sViewsWithIds.put(R.id.running_pace, 4);
        sViewsWithIds.put(R.id.running_steps, 5);
        sViewsWithIds.put(R.id.running_consume, 6);
        sViewsWithIds.put(R.id.running_climb, 7);
        sViewsWithIds.put(R.id.running_speed_per_hour, 8);
        // never true; only references Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public FragmentOutdoorDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 9 covers the root at slot 0 and the highest ID slot, 8, which
        // running_speed_per_hour takes.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's inflation tag; setRootTag below then records this binding on the root.
        this.mboundView0.setTag(null);
        this.runningCadence = (TextView) bindings[3];
        this.runningClimb = (TextView) bindings[7];
        this.runningConsume = (TextView) bindings[6];
        this.runningDistance = (TextView) bindings[2];
        this.runningPace = (TextView) bindings[4];
        this.runningSpeedPerHour = (TextView) bindings[8];
        this.runningSteps = (TextView) bindings[5];
        this.runningTime = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Setting 0x1 replaces the all-ones start value. After the first pass, hasPendingBindings
     * stays false until this method is called again.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No slot is observed, because the constructor passes 0, so every change report is ignored.
     */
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
     * Only a root tagged "layout/fragment_outdoor_data_0" is accepted, so a view from another
     * layout fails here rather than on a wrong cast later.
     */
    public static FragmentOutdoorDataBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_outdoor_data_0".equals(view.getTag())) {
            return new FragmentOutdoorDataBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
