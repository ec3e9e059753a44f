/*
 * Holds the three widgets of a message list row, a read-state image, a content text and a time
 * text, under a linear layout root. The constructor fills the fields from a single mapBindings
 * pass, tags the root with this binding and marks it dirty, which schedules a rebind. No value is
 * bound, so executeBindings only clears the dirty flag under the same lock invalidateAll and
 * hasPendingBindings use.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class BeeMsgListItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // binds the native method bodies of this class
        fixHelper.fixfunc(new int[]{6571, 6572, 6573, 6574});
        // Null because the row includes no other binding layouts.
        sIncludes = null;
        // Slot 0 is the root, so the three ids fill slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_msg_read_imageview, 1);
        sViewsWithIds.put(R.id.bee_msg_content_textview, 2);
        sViewsWithIds.put(R.id.bee_msg_time_textview, 3);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final TextView contentTextView;
    public final ImageView readImageView;
    public final TextView timeTextView;
    private final LinearLayout rootLayout;

    /**
     * All bits set at start, so the row counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public BeeMsgListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in total; each cast throws if the layout gives that id a different widget
        // type.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentTextView = (TextView) bindings[2];
        this.readImageView = (ImageView) bindings[1];
        this.timeTextView = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag bind checked; binding the same root again then throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, as the row observes no fields.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings resets the flags to zero, the only
            // place that does.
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

    public static BeeMsgListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with no tag yields null here and the exception message ends in null.
        if (!"layout/activity_bee_msg_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeMsgListItemBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
