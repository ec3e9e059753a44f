package org.privilio.beesport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.privilio.beesport.R;

/**
 * Keeps its dirty state in plain Java, the form the other bindings here follow. markDirty sets it,
 * hasPendingBindings() reports it and executeBindings() clears it, all under a lock on this object.
 */
public class UiTabbarBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout;
    public final ImageView tabIconExplore;
    public final ImageView tabIconHome;
    public final ImageView tabIconItem;
    public final ImageView tabIconMy;
    public final Button tabIconMyDot;
    public final TextView tabTitleExplore;
    public final TextView tabTitleHome;
    public final TextView tabTitleItem;
    public final TextView tabTitleMy;

    /**
     * -1 sets every bit, so hasPendingBindings() reports true from construction until
     * executeBindings() clears it.
     */
    private long dirtyFlags = -1;
    public UiTabbarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabIconExplore = (ImageView) bindings[3];
        this.tabIconHome = (ImageView) bindings[1];
        this.tabIconItem = (ImageView) bindings[5];
        this.tabIconMy = (ImageView) bindings[7];
        this.tabIconMyDot = (Button) bindings[8];
        this.tabTitleExplore = (TextView) bindings[4];
        this.tabTitleHome = (TextView) bindings[2];
        this.tabTitleItem = (TextView) bindings[6];
        this.tabTitleMy = (TextView) bindings[9];
        setRootTag(root);
        // The constructor ends by marking dirty, where the other bindings call invalidateAll().
        markDirty();
    }

    public void markDirty() {
        synchronized(this) {
            // This overwrites rather than ORs, so any other bits set before are dropped and only
            // 0x1 stays.
            dirtyFlags = 0x1L;
        }
        // requestRebind() runs after the lock is released, not while holding it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as dirty, including the starting -1.
            return dirtyFlags != 0;
        }
    }


    public static UiTabbarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/ui_tabbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UiTabbarBinding(bindingComponent, view);
    }

    static {
        // Slots 1 to 9 pair icon then title for each tab. The dot button sits at 8, between the my
        // icon (7) and the my title (9).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabbar_icon_home, 1);
        sViewsWithIds.put(R.id.tabbar_title_home, 2);
        sViewsWithIds.put(R.id.tabbar_icon_explore, 3);
        sViewsWithIds.put(R.id.tabbar_title_explore, 4);
        sViewsWithIds.put(R.id.tabbar_icon_item, 5);
        sViewsWithIds.put(R.id.tabbar_title_item, 6);
        sViewsWithIds.put(R.id.tabbar_icon_my, 7);
        sViewsWithIds.put(R.id.tabbar_icon_my_button_dot, 8);
        sViewsWithIds.put(R.id.tabbar_title_my, 9);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, whatever the arguments.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The read and the reset happen under one lock. A concurrent markDirty therefore lands
            // either before, and is cleared, or after, and stays pending for hasPendingBindings().
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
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
