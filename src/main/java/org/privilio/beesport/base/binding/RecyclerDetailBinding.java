/*
 * Binds one row of the pace-detail list: it keeps references to the row's image and four text
 * views and holds a BeeRunningPaceDetailCellModel as its only variable. setCellModel observes the
 * model in slot 0, sets dirty bit 0x1 and requests a rebind. A whole-object change on the model
 * sets the same bit through onChangeCellModel. executeBindings only takes and clears the flags, so
 * setting or changing the model writes nothing to the row's views.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.base.R;
import org.privilio.beesport.sport.viewmodel.BeeRunningPaceDetailCellModel;

public class RecyclerDetailBinding
 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    public final ImageView fastSlowImage;
    public final TextView textRyAccumulate;
    public final TextView textRyDistance;
    public final TextView textRyMatch;
    public final TextView textSmaller;
    private final RelativeLayout rootLayout;
    private BeeRunningPaceDetailCellModel mCellModel;
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // registers the native method implementations
        fixHelper.fixfunc(new int[]{2483, 2484, 2485, 2486, 2487, 2488});
        sIncludes = null;
        // Five IDs map to slots 1 to 5 and the root takes slot 0, so the array size passed in the
        // constructor is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fast_slow, 1);
        sViewsWithIds.put(R.id.text_smaller, 2);
        sViewsWithIds.put(R.id.text_ry_distance, 3);
        sViewsWithIds.put(R.id.text_ry_accumulate, 4);
        sViewsWithIds.put(R.id.text_ry_match, 5);
        // never true; only references Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public RecyclerDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves the observable slot that setCellModel fills.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.fastSlowImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textRyAccumulate = (TextView) bindings[4];
        this.textRyDistance = (TextView) bindings[3];
        this.textRyMatch = (TextView) bindings[5];
        this.textSmaller = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True from construction and after any setCellModel or invalidateAll, until the next binding
     * pass clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation and 0x1 a new or changed cell model; each binding pass
            // clears both.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true only for PropertyIds.cellModel, so a caller setting a variable by ID learns
     * whether this row uses it. Any other ID is ignored and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case PropertyIds.cellModel:
                setCellModel((BeeRunningPaceDetailCellModel) variable);
                return true;
        }
        return false;
    }

    public void setCellModel(BeeRunningPaceDetailCellModel cellModel) {
        // Replaces the model observed before, if any, with this one; passing null stops observing.
        updateRegistration(0, cellModel);
        this.mCellModel = cellModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(PropertyIds.cellModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCellModel((BeeRunningPaceDetailCellModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only PropertyIds._all dirties the row; a change to a single property of the model returns
     * false and triggers no rebind.
     */
    private boolean onChangeCellModel(BeeRunningPaceDetailCellModel cellModel, int fieldId) {
        switch (fieldId) {
            case PropertyIds._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock is what ends hasPendingBindings for this
        // row.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // No view of this row has a binding tag, so none takes a value from the cell model here;
        // the pace table's adapter fills the row's views.
    }
    
    /**
     * A row root not tagged "layout/recycler_detail_0" throws a RuntimeException with its actual
     * tag in the message.
     */
    public static RecyclerDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/recycler_detail_0".equals(view.getTag())) {
            return new RecyclerDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
