/*
 * Binds the add-group-notice form layout with no data variables. The constructor walks the
 * inflated tree once through mapBindings, caches the title and content fields, the word-count
 * label and the commit button in public final fields, and tags the root with this binding. The
 * only state is pendingFlags: markDirty sets it and asks for a rebind, executeBindings clears it
 * without touching any view, and hasPendingBindings reports it. bind() is the checked entry point
 * for an already inflated root.
 */
package org.privilio.beesport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.privilio.beesport.R;

public class BeeAddGroupNoticeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is kept for the root,
     * so ids start at 1, and the size passed to mapBindings (5) must be one above the highest
     * slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button commitButton;
    public final EditText contentEditText;
    public final EditText titleEditText;
    public final TextView wordNumText;
    /**
     * Starts at -1, all bits set, so the binding counts as pending from construction until the
     * first executeBindings.
     */
    private long pendingFlags = -1;
    private final ScrollView rootScrollView;

    static {
        sViewsWithIds.put(R.id.bee_add_group_notice_title_edittext, 1);
        sViewsWithIds.put(R.id.bee_add_group_notice_content_edittext, 2);
        sViewsWithIds.put(R.id.bee_add_group_notice_content_edittext_wordNum, 3);
        sViewsWithIds.put(R.id.bee_add_group_notice_commit_button, 4);
    }

    public BeeAddGroupNoticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commitButton = (Button) bindings[4];
        this.contentEditText = (EditText) bindings[2];
        this.wordNumText = (TextView) bindings[3];
        this.titleEditText = (EditText) bindings[1];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the layout tag that bind() checks, after mapBindings has used it to put the root
        // at slot 0; a second bind() on the same root therefore fails the check.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            // Cleared under the same lock markDirty takes, so a markDirty on another thread lands
            // either before this and is consumed, or after it and stays pending with its own
            // rebind request.
            this.pendingFlags = 0;
        }
    }

    public static BeeAddGroupNoticeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_bee_add_group_notice_0".equals(view.getTag())) {
            return new BeeAddGroupNoticeBinding(bindingComponent, view);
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
