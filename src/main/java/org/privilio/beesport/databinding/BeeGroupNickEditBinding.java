/*
 * Holds direct references to the widgets of a screen with an edit field, an error text and a
 * commit button under a scroll view, so callers use fields instead of looking views up. The
 * constructor walks the inflated tree once through mapBindings, copies each slot of the returned
 * array into a field, tags the root with this binding and marks everything dirty. The dirty flag
 * is the only shared state: invalidateAll sets it under the object lock, hasPendingBindings reads
 * it, and executeBindings clears it without touching any view, since no value is bound.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class BeeGroupNickEditBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts for mapBindings to expand.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // binds the native method bodies of this class
        fixHelper.fixfunc(new int[]{6655, 6656, 6657, 6658});
        sIncludes = null;
        // Pairs each view id with the slot mapBindings stores that view in; slot 0 is the root, so
        // the ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_group_nick_edit_edittext, 1);
        sViewsWithIds.put(R.id.bee_group_nick_edit_errorMasg_textview, 2);
        sViewsWithIds.put(R.id.bee_group_nick_edit_commit_button, 3);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final Button commitButton;
    public final EditText editText;
    public final TextView errorMsgTextView;
    private final ScrollView rootScrollView;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BeeGroupNickEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three mapped ids at 1 to 3; each cast below throws
        // ClassCastException if the layout puts a different widget type under that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commitButton = (Button) bindings[3];
        this.editText = (EditText) bindings[1];
        this.errorMsgTextView = (TextView) bindings[2];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clearing the root tag removes the layout tag that bind checks, so calling bind a second
        // time on the same root view throws.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit because the layout observes no fields.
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

    public static BeeGroupNickEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with no tag gives null here, equals returns false and the exception message ends
        // in null.
        if (!"layout/activity_bee_group_nick_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeGroupNickEditBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
