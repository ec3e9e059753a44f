/*
 * Data binding class for the about-screen layout. It holds the layout's views in typed fields and
 * declares no variables. The constructor gathers eleven views with mapBindings and marks the
 * binding dirty. Slots 3 to 10 are found through the view ids in sViewsWithIds, and slots 0 to 2
 * through binding tags. executeBindings only clears that dirty flag, since there is no data to
 * push into views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;

public class ActivityBeeAboutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slots 0 to 2 are missing
     * because those views are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView channelText;
    public final TextView currentVersionText;
    public final RelativeLayout emailLayout;
    public final LinearLayout logoLayout;
    public final RelativeLayout versionLayout;
    public final RelativeLayout newVersionLayout;
    public final TextView versionText;
    public final ImageView newVersionAlertImage;
    public final ImageView newVersionIndicator;
    private final RelativeLayout rootLayout;
    public final ImageView wechatImage;
    /**
     * Starts with every bit set. invalidateAll narrows it to bit 0x1, and executeBindings resets
     * it to 0.
     */
    private long dirtyFlags = -1;

    static {
        fixHelper.fixfunc(new int[]{7018, 7019, 7020, 7021});
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_about_app_logo_baseview, 3);
        sViewsWithIds.put(R.id.bee_about_app_current_version_textview, 4);
        sViewsWithIds.put(R.id.bee_about_app_channel_textview, 5);
        sViewsWithIds.put(R.id.bee_about_app_version_textview, 6);
        sViewsWithIds.put(R.id.bee_about_new_version_indicator, 7);
        sViewsWithIds.put(R.id.bee_about_new_version_alert_imageview, 8);
        sViewsWithIds.put(R.id.bee_about_app_email_baseview, 9);
        sViewsWithIds.put(R.id.wechat_img, 10);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ActivityBeeAboutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to the superclass means no observable objects are registered, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 11 is the array size, one more than the highest slot, 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes,
                sViewsWithIds);
        this.channelText = (TextView) bindings[5];
        this.currentVersionText = (TextView) bindings[4];
        this.emailLayout = (RelativeLayout) bindings[9];
        this.logoLayout = (LinearLayout) bindings[3];
        this.versionLayout = (RelativeLayout) bindings[2];
        // Clearing the binding tag once the view is captured leaves the view without that marker.
        this.versionLayout.setTag(null);
        this.newVersionLayout = (RelativeLayout) bindings[1];
        this.newVersionLayout.setTag(null);
        this.versionText = (TextView) bindings[6];
        this.newVersionAlertImage = (ImageView) bindings[8];
        this.newVersionIndicator = (ImageView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wechatImage = (ImageView) bindings[10];
        // Links this binding to the root view before invalidateAll asks for the first rebind.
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

    public static ActivityBeeAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag. Any other tag, or none, raises a
        // RuntimeException that reports what was found.
        if (!"layout/activity_bee_about_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBeeAboutBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, so hasPendingBindings returns false afterwards.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
