/*
 * Holds the widgets of a monthly activity screen, two title and value text pairs for distance and
 * count inside a data layout, a recycler view and a blank-list text, and tracks one observed field
 * of type BeeApiMonthActivityListModel. The constructor maps the tree once, marks everything dirty
 * and schedules a rebind. When the observed model reports a change, onFieldChange routes it to
 * onMonthListChanged, which raises the model bit and makes the base class schedule another rebind;
 * executeBindings only takes and clears the bits because no view value is bound.
 */
package org.privilio.beesport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.privilio.beesport.R;
import org.privilio.beesport.sport.model.common.BeeApiMonthActivityListModel;

public class BeeMonthActivityListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Seven ids fill slots 1 to 7; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_month_list_data_liner_layout, 1);
        sViewsWithIds.put(R.id.bee_month_distance_title_textview, 2);
        sViewsWithIds.put(R.id.bee_month_distance_textview, 3);
        sViewsWithIds.put(R.id.bee_month_times_title_textview, 4);
        sViewsWithIds.put(R.id.bee_month_times_textview, 5);
        sViewsWithIds.put(R.id.bee_month_recycleview, 6);
        sViewsWithIds.put(R.id.bee_month_list_blank, 7);
    }

    public final TextView distanceTextView;
    public final TextView distanceTitleTextView;
    public final TextView listBlankTextView;
    public final LinearLayout dataLayout;
    public final RecyclerView monthRecyclerView;
    public final TextView timesTextView;
    public final TextView timesTitleTextView;
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 marks the observed model changed and bit 0x2 marks a full invalidation; -1 sets
     * both, and every other bit, before the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BeeMonthActivityListBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed field, local id 0, the one onFieldChange
        // handles.
        super(bindingComponent, root, 1);
        // Eight slots: root at 0 and the seven ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.distanceTextView = (TextView) bindings[3];
        this.distanceTitleTextView = (TextView) bindings[2];
        this.listBlankTextView = (TextView) bindings[7];
        this.dataLayout = (LinearLayout) bindings[1];
        this.monthRecyclerView = (RecyclerView) bindings[6];
        this.timesTextView = (TextView) bindings[5];
        this.timesTitleTextView = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root tag removes the layout tag that bind checked, so bind on this root a
        // second time throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 rather than 0x1, since 0x1 is the model-change bit; hasPendingBindings is
            // true either way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the single observed field reserved in the constructor; any other id falls
        // through to false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                // Throws ClassCastException if the object registered under local id 0 is not this
                // model type.
                return onMonthListChanged((BeeApiMonthActivityListModel) object, fieldId);
        }
        return false;
    }

    private boolean onMonthListChanged(BeeApiMonthActivityListModel MonthList, int fieldId) {
        // Only fieldId 0 raises the model bit; for example a change reported with fieldId 5
        // returns false and leaves mDirtyFlags as it was.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class the change affects this binding, so it
                // requests a rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears both bits together under the lock so a model change flagged by another
        // thread is not lost between read and reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BeeMonthActivityListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag, including a null tag, throws before any field is set.
        if (!"layout/activity_bee_month_activity_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeMonthActivityListBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
