/*
 * Binds one fragment_bee_praise_list_item view. The RelativeLayout root sits in slot 0 and is
 * found by its layout tag, while an avatar image in slot 1 and a nickname text in slot 2 are found
 * by id. The constructor casts the three slots into public fields, clears the root's tag and
 * schedules one rebind. No variables are declared, so that rebind only clears the dirty flag.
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

public class FragmentBeePraiseListItemBinding extends android.databinding.ViewDataBinding {


    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two ids to slots 1 and 2. Both must stay under the constructor's count of 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        fixHelper.fixfunc(new int[]{3929, 3930, 3931, 3932});
        sViewsWithIds.put(R.id.bee_praise_list_avatar_imageview, 1);
        sViewsWithIds.put(R.id.bee_praise_list_nick_textview, 2);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public final CircleImageView beePraiseListAvatarImageView;
    public final RelativeLayout praiseListItemLayout;
    public final TextView beePraiseListNickTextView;
    private long mDirtyFlags = -1L;

    public FragmentBeePraiseListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the highest slot, 2, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.beePraiseListAvatarImageView = (CircleImageView) bindings[1];
        this.praiseListItemLayout = (RelativeLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.praiseListItemLayout.setTag(null);
        this.beePraiseListNickTextView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty bit under the lock, then asks for a rebind without holding it.
     */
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
     * Accepts a view only if its tag names this layout, so a view from another layout cannot reach
     * the casts. Any other view, including one with no tag, throws RuntimeException.
     */
    public static FragmentBeePraiseListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_bee_praise_list_item_0".equals(view.getTag())) {
            return new FragmentBeePraiseListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
