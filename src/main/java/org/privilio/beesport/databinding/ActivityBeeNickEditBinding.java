/*
 * Holds typed references to the views of the activity_bee_nick_edit layout: a ScrollView root, a
 * nick EditText, an error-message TextView and a commit Button. The static block assigns each
 * child view id a slot number, the constructor has mapBindings fill a four-slot array from the
 * root and casts each slot into its field, and bind() checks the root's tag before constructing.
 * No variables or observed fields exist, so executeBindings() writes nothing to the views, and
 * mDirtyFlags only records whether a rebind is still pending.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class ActivityBeeNickEditBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button commitButton;
    public final EditText nickEdit;
    public final TextView errorMsgText;
    private final ScrollView mboundView0;
    /**
     * Starts with every bit set; the constructor's closing invalidateAll() narrows it to 0x1, and
     * executeBindings() clears it to 0, which is the value hasPendingBindings() tests against.
     */
    private long mDirtyFlags = -1L;

    public ActivityBeeNickEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the tagged root and the other slots come from sViewsWithIds, so the size 4
        // must stay one above the highest slot registered there (3, the commit button).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commitButton = (Button) bindings[3];
        this.nickEdit = (EditText) bindings[1];
        this.errorMsgText = (TextView) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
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
            mDirtyFlags = 0x1L;
        }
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
    }
    static {
        // binds the native method bodies before anything else runs
        fixHelper.fixfunc(new int[]{7561, 7562, 7563, 7564});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_nick_edit_edittext, 1);
        sViewsWithIds.put(R.id.bee_nick_edit_errorMasg_textview, 2);
        sViewsWithIds.put(R.id.bee_nick_edit_commit_button, 3);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static ActivityBeeNickEditBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails the equals test and throws, so only a root
        // inflated from this layout reaches the constructor.
        if (!"layout/activity_bee_nick_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBeeNickEditBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
