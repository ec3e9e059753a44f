/*
 * Data binding class for one praise row, holding an avatar image and a nickname text. The root
 * sits in slot 0 and is found by binding tag. The other two views sit in slots 1 and 2 and are
 * found through sViewsWithIds. The layout declares no variables, so a binding pass only clears the
 * dirty flag set in the constructor.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import org.privilio.beesport.R;

public class BeeFeedPraiseRecyclerItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives mapBindings the slot for each of the two id-based views.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView avatarImage;
    public final RelativeLayout rootLayout;
    public final TextView nickText;
    /**
     * Set to 0x1 by invalidateAll and back to 0 by executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        fixHelper.fixfunc(new int[]{1593, 1594, 1595, 1596});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_feed_praise_avatar_imageview, 1);
        sViewsWithIds.put(R.id.bee_feed_praise_nick_textview, 2);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeFeedPraiseRecyclerItemBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 for the root and 1 and 2 for the views by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds);
        this.avatarImage = (CircleImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's binding tag is removed after it has been captured.
        this.rootLayout.setTag(null);
        this.nickText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public static BeeFeedPraiseRecyclerItemBinding bind(
            View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, makes this throw a RuntimeException.
        if (!"layout/bee_feed_praise_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new BeeFeedPraiseRecyclerItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // With nothing registered, no observed change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag makes hasPendingBindings return false until the next invalidation.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
