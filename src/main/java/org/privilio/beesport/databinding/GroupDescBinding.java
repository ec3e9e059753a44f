/*
 * Exposes a TextView and a LinearLayout from an inflated layout whose root is also a LinearLayout,
 * and bind() checks the root's layout tag first. mapBindings fills a three-slot array using the
 * two ID-to-slot entries, and the constructor casts them into fields and attaches itself to the
 * root. Without variables, the rebind cycle only sets and clears one dirty bit.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class GroupDescBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{1719, 1720, 1721, 1722});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_group_default_desc_textview, 1);
        // Slot 2 is read back as noDescLayout; the array size of 3 covers this slot plus slots 0
        // and 1.
        sViewsWithIds.put(R.id.bee_group_no_desc_baseview, 2);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final TextView descTextView;
    public final LinearLayout noDescLayout;
    /**
     * Private, yet the root stays reachable through the base class's getRoot().
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;
    public GroupDescBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.descTextView = (TextView) bindings[1];
        this.noDescLayout = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static GroupDescBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/bee_group_desc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupDescBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
