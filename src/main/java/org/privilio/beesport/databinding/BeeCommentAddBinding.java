/*
 * Binds the comment-entry layout, exposing the comment field and its word-count label. The static
 * block builds the id-to-slot map through initIdMap before any instance exists. The constructor
 * uses that map to pull both views, plus the root at slot 0, out of the inflated tree. With no
 * layout variables, pendingFlags is the only state: markDirty sets it and schedules a rebind, and
 * executeBindings clears it.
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

public class BeeCommentAddBinding extends ViewDataBinding {
    private static IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    public final EditText commentEditText;
    public final TextView wordNumText;
    private long pendingFlags;
    private final ScrollView rootScrollView;

    static {
        fixHelper.fixfunc(new int[]{6896, 6897, 6898, 6899});
        sIncludes = null;
        sViewsWithIds = null;
        initIdMap();
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Replaces both static tables and puts the two ids at slots 1 and 2; the constructor's array
     * size of 3 covers them plus the root.
     */
    static void initIdMap() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_comment_add_textview, 1);
        sViewsWithIds.put(R.id.comment_word_num, 2);
    }

    public BeeCommentAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 marks every flag dirty, so hasPendingBindings is true even before markDirty runs at
        // the end of the constructor.
        this.pendingFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.commentEditText = (EditText) bindings[1];
        this.wordNumText = (TextView) bindings[2];
        this.rootScrollView = (ScrollView) bindings[0];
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

    public static BeeCommentAddBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root inflated from another layout carries a different tag and is rejected with a
        // RuntimeException naming that tag; an untagged view fails the same way, since
        // equals(null) is false.
        if ("layout/activity_bee_comment_add_0".equals(view.getTag())) {
            return new BeeCommentAddBinding(bindingComponent, view);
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
