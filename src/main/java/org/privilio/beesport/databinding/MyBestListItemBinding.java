package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;

/**
 * Binding for the view tagged "layout/fragment_bee_my_best_list_item_0": title and content texts.
 * It also has a private onChangeMyExtraInfo taking BeeMyExtraInfoItemModel.
 */
public class MyBestListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{4695, 4696, 4697, 4698, 4699});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_my_best_title_textview, 1);
        sViewsWithIds.put(R.id.bee_my_best_content_textview, 2);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final TextView contentTextView;
    public final RelativeLayout rootLayout;
    public final TextView titleTextView;
    private long dirtyFlags = -1L;

    public MyBestListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 1 here, where every other binding in this package passes 0.
        super(bindingComponent, root, 1);
        // 3 is the highest slot (2) plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contentTextView = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag makes a repeat bind() on this root fail.
        this.rootLayout.setTag(null);
        this.titleTextView = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static MyBestListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only an exact match passes; a null tag throws too.
        if (!"layout/fragment_bee_my_best_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyBestListItemBinding(bindingComponent, view);
    }

    /**
     * The typed handler that the protected onFieldChange(int, Object, int) passes slot 0's changes
     * to.
     */
    private boolean onChangeMyExtraInfo(BeeMyExtraInfoItemModel myExtraInfo,
                             int fieldId) {
        switch (fieldId) {
            case PropertyIds._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0:
                return onChangeMyExtraInfo((BeeMyExtraInfoItemModel) variable, variableId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view of this item takes a value from the observed model; the flags are only
            // cleared.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; 0x1 is set by a change of the observed model.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this binding keeps no variable to set
        return false;
    }

}
