/*
 * Binds a feed section with a base LinearLayout and a see-all TextView, both exposed for callers
 * to fill and wire up. mapBindings places the root at slot 0 and the two ids at slots 1 and 2.
 * With no variables, the only state is dirtyFlags: invalidateAll sets it to 1 and schedules a
 * pass, executeBindings clears it, and hasPendingBindings reports it.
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

public class ViewBeeFeedExpertBinding extends android.databinding.ViewDataBinding {

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    public final LinearLayout promoteBaseView;

    private long dirtyFlags = -1;
    public final TextView promoteSeeAll;

    public ViewBeeFeedExpertBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three slots: the see-all text is at 1 and the base view at 2, matching initStatics.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.promoteBaseView = (LinearLayout) bindings[2];
        this.promoteSeeAll = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1, replacing the initial -1, and schedules the first pass.
        invalidateAll();
    }

    public static ViewBeeFeedExpertBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_bee_feed_expert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewBeeFeedExpertBinding(bindingComponent, view);
    }


    static {
        fixHelper.fixfunc(new int[]{2876, 2877, 2878, 2879});
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initStatics() {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_feed_expert_promote_see_all, 1);
        sViewsWithIds.put(R.id.bee_feed_expert_promote_baseview, 2);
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

    /**
     * Assigns rather than ORs, then calls requestRebind once the lock is released.
     */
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
