/*
 * Binds a list row with a CircleImageView and a TextView under a RelativeLayout root, after bind()
 * has checked the root's layout tag. The constructor fills a three-slot array through mapBindings,
 * casts slots 1 and 2 into fields and attaches itself to the root. executeBindings updates no view
 * and only marks the binding clean.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;

public class MyFansListRecyclerItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        fixHelper.fixfunc(new int[]{4383, 4384, 4385, 4386});

        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_my_fans_avatar_imageview, 1);
        // The order of these put calls does not matter; only the slot numbers must agree with the
        // bindings indices read in the constructor.
        sViewsWithIds.put(R.id.bee_my_fans_nick_textview, 2);

        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final CircleImageView avatarImageView;
    public final TextView nickTextView;
    public final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;
    public MyFansListRecyclerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatarImageView = (CircleImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickTextView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static MyFansListRecyclerItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/bee_my_fans_list_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyFansListRecyclerItemBinding(bindingComponent, view);
    }

    /**
     * Returns false for every field ID because the base constructor was given zero observed
     * fields, so no field observer is registered to report a change.
     */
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
            // The binding is marked dirty before requestRebind, so hasPendingBindings is already
            // true while the rebind is waiting to run.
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
