/*
 * Binds fragment_bee_zhuliu_test, whose root RelativeLayout is in slot 0 and whose single
 * TextView, looked up by id, is in slot 1. The constructor fills both slots, clears the root's
 * tag, attaches the binding to the root and schedules a rebind. With no variables, the rebind only
 * resets the dirty flag, so hasPendingBindings turns false once it runs.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class FragmentBeeZhuliuTestBinding extends android.databinding.ViewDataBinding{

    static
    {
        fixHelper.fixfunc(new int[]{4076, 4077, 4078, 4079});
    }
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bee_zhuliu_test_textview, 1);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final TextView beeZhuliuTestTextView;
    /**
     * Private, and used only to clear the root's tag during construction.
     */
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public FragmentBeeZhuliuTestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the tagged root and 1 for the id-mapped text view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.beeZhuliuTestTextView = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag the layout put on the root, now that the root is held in a field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Requires the root's tag to name this layout. A wrong or null tag throws RuntimeException
     * with the tag in the message.
     */
    public static FragmentBeeZhuliuTestBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_bee_zhuliu_test_0".equals(view.getTag())) {
            return new FragmentBeeZhuliuTestBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
