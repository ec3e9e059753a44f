/*
 * Binds a photo item layout: a LinearLayout root holding an image, a mask view, and a removal
 * overlay with its remove icon, all exposed as public fields for callers to configure. The
 * constructor reads five slots from mapBindings, the root at 0 and the four ids from sViewsWithIds
 * at 1 to 4. With no variables, executeBindings writes nothing and only clears dirtyFlags, which
 * invalidateAll sets to 1.
 */
package org.privilio.beesport.databinding;

import a.does.not.Exists0;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class RecyclePhotoItemImageBinding extends android.databinding.ViewDataBinding {

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static SparseIntArray sViewsWithIds = null;
    public final ImageView photoFeedImage;
    public final View photoMask;
    public final ImageView photoRemove;
    public final RelativeLayout removePhotoMask;
    public final LinearLayout rootLayout;

    private long dirtyFlags = -1;
    public RecyclePhotoItemImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Five slots; photoMask is cast to plain View, so any view type at slot 2 fits.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.photoFeedImage = (ImageView) bindings[1];
        this.photoMask = (View) bindings[2];
        this.photoRemove = (ImageView) bindings[4];
        this.removePhotoMask = (RelativeLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, before setRootTag links this binding to
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclePhotoItemImageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view from any other layout, whose tree would not match the slot types cast in
        // the constructor.
        if (!"layout/recycle_photo_item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclePhotoItemImageBinding(bindingComponent, view);
    }

    static {
        fixHelper.fixfunc(new int[]{3274, 3275, 3276, 3277});
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initStatics() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must agree with the indices the constructor reads, e.g.
        // remove_photo_mask at 3 becomes removePhotoMask.
        sViewsWithIds.put(R.id.photo_feed_imageView, 1);
        sViewsWithIds.put(R.id.photo_mask, 2);
        sViewsWithIds.put(R.id.remove_photo_mask, 3);
        sViewsWithIds.put(R.id.photo_remove, 4);
    }

    @Override
    protected boolean onFieldChange(int fieldId, final Object variable, int variableSet) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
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
