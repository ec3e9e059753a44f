/*
 * Binds the add_photo_feed_item_layout layout: a LinearLayout root and one inner LinearLayout
 * exposed as addIcon. The static block registers the inner view's id at slot 1, the constructor
 * casts slots 0 and 1 from mapBindings, and bind() refuses any root without this layout's tag.
 * Nothing is bound into the views; mDirtyFlags only marks a pending rebind between invalidateAll()
 * and executeBindings().
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class AddPhotoFeedItemLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout addIcon;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public AddPhotoFeedItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root and 1 for the add icon; this size must stay one above the
        // highest slot registered in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.addIcon = (LinearLayout) bindings[1];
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
        fixHelper.fixfunc(new int[]{7373, 7374, 7375, 7376});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The only id lookup, which puts the add icon at slot 1.
        sViewsWithIds.put(R.id.photo_feed_add_icon, 1);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static AddPhotoFeedItemLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root inflated from any other layout carries a different tag and throws here, which
        // keeps the LinearLayout casts in the constructor from failing.
        if (!"layout/add_photo_feed_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddPhotoFeedItemLayoutBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
