/*
 * Binds the group description editor: a description field and its word-count label under a
 * ScrollView root. The static block runs initIdMap so the id-to-slot map exists before the first
 * constructor call. The constructor fills the fields from the mapBindings array, tags the root
 * with this binding and marks it dirty. markDirty, executeBindings and hasPendingBindings share
 * pendingFlags under the instance lock.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class BeeGroupDescEditBinding extends ViewDataBinding {
    private static IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    public final EditText descEditText;
    public final TextView wordNumText;
    private long pendingFlags;
    private final ScrollView rootScrollView;

    static {
        fixHelper.fixfunc(new int[]{6730, 6731, 6732, 6733});
        sIncludes = null;
        sViewsWithIds = null;
        initIdMap();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Puts the description field at slot 1 and its word-count label at 2; slot 0 stays for the
     * root, giving the array size of 3 used below.
     */
    static void initIdMap() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_create_group_desc_textview, 1);
        sViewsWithIds.put(R.id.bee_create_group_desc_textview_word_num, 2);
    }

    public BeeGroupDescEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts fully dirty, so a rebind is owed from the first moment the binding exists.
        this.pendingFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.descEditText = (EditText) bindings[1];
        this.wordNumText = (TextView) bindings[2];
        this.rootScrollView = (ScrollView) bindings[0];
        // Removes the root's layout tag, so the same root cannot pass bind() a second time.
        this.rootScrollView.setTag(null);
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

    public static BeeGroupDescEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Anything but this layout's root tag, including a missing tag, ends in the
        // RuntimeException below.
        if ("layout/activity_bee_group_desc_edit_0".equals(view.getTag())) {
            return new BeeGroupDescEditBinding(bindingComponent, view);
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
