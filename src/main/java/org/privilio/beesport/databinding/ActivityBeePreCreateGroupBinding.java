package org.privilio.beesport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import org.privilio.beesport.R;

/**
 * binding for activity_bee_pre_create_group; it declares no variables, so only the view fields are
 * bound
 */
public class ActivityBeePreCreateGroupBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ProgressWheel progressWheel;
    public final TextView statementText;
    public final CheckBox statementCheckBox;
    public final RelativeLayout areaBaseView;
    public final TextView areaText;
    public final RelativeLayout avatarBaseView;
    public final ImageView avatarImage;
    public final EditText nickEdit;
    public final ImageView selector;
    public final RelativeLayout typeBaseView;
    public final TextView typeText;
    private final ScrollView mboundView0;
    /**
     * all bits set, so hasPendingBindings() reports pending work until invalidateAll() or
     * executeBindings() changes the flags
     */
    private long mDirtyFlags = -1L;

    public ActivityBeePreCreateGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // zero local fields, matching onFieldChange(), which handles no field ids
        super(bindingComponent, root, 0);
        // twelve slots: the root at 0 and the eleven id'd views at 1 to 11
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.progressWheel = (ProgressWheel) bindings[11];
        this.statementText = (TextView) bindings[10];
        this.statementCheckBox = (CheckBox) bindings[9];
        this.areaBaseView = (RelativeLayout) bindings[7];
        this.areaText = (TextView) bindings[8];
        this.avatarBaseView = (RelativeLayout) bindings[1];
        this.avatarImage = (ImageView) bindings[3];
        this.nickEdit = (EditText) bindings[4];
        this.selector = (ImageView) bindings[2];
        this.typeBaseView = (RelativeLayout) bindings[5];
        this.typeText = (TextView) bindings[6];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // read under the same lock that invalidateAll() and executeBindings() write the flags
        // with
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * resets the flags to the single bit 0x1 before calling requestRebind(); the constructor calls
     * this last
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // no cases, so every change notification comes back as not handled
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // the flags are read and cleared in one locked step, so a bit set by invalidateAll() on another
        // thread is either taken by this pass or kept for the next
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_pre_create_group_avatar_baseview, 1);
        sViewsWithIds.put(R.id.bee_pre_create_group_selector, 2);
        sViewsWithIds.put(R.id.bee_pre_create_group_avatar_imageview, 3);
        sViewsWithIds.put(R.id.bee_pre_create_group_nick_textview, 4);
        sViewsWithIds.put(R.id.bee_pre_create_group_type_baseview, 5);
        sViewsWithIds.put(R.id.bee_pre_create_group_type_textview, 6);
        sViewsWithIds.put(R.id.bee_pre_create_group_area_baseview, 7);
        sViewsWithIds.put(R.id.bee_pre_create_group_area_textview, 8);
        sViewsWithIds.put(R.id.bee_create_group_statement_checkbox, 9);
        sViewsWithIds.put(R.id.bee_create_group_statement, 10);
        sViewsWithIds.put(R.id.bee_create_group_progressbar, 11);
    }

    public static ActivityBeePreCreateGroupBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // a null or different tag throws RuntimeException instead of binding this class to the
        // wrong layout
        if (!"layout/activity_bee_pre_create_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBeePreCreateGroupBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
