/*
 * Holds the widgets of a notice list screen: a project swipe-to-refresh view wrapping a recycler
 * view, a text shown when there are no notices, and a layout with an add button, all under a
 * relative layout root. The constructor fills the fields from one mapBindings pass and then marks
 * the binding dirty; because the layout binds no values, executeBindings only takes and clears the
 * dirty flag. mDirtyFlags is guarded by the object lock in every method that touches it, so
 * invalidateAll and executeBindings can run on different threads.
 */
package org.privilio.beesport.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.ui.other.BeeSwipeToRefreshWithOutHaltScroll;

public class BeeGroupNoticeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Slot 0 is the root, so the five mapped ids fill slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bee_group_notice_recyclerview_swip, 1);
        sViewsWithIds.put(R.id.bee_group_notice_recycleview, 2);
        sViewsWithIds.put(R.id.no_notices, 3);
        sViewsWithIds.put(R.id.bee_add_group_notice_baseview, 4);
        sViewsWithIds.put(R.id.bee_add_group_notice_button, 5);
    }

    public final RelativeLayout addNoticeBaseLayout;
    public final Button addNoticeButton;
    public final BeeSwipeToRefreshWithOutHaltScroll noticeSwipeRefresh;
    public final RecyclerView noticeRecyclerView;
    private final RelativeLayout rootLayout;
    public final TextView noNoticesTextView;

    /**
     * All bits set at start, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public BeeGroupNoticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: root at 0, then the ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addNoticeBaseLayout = (RelativeLayout) bindings[4];
        this.addNoticeButton = (Button) bindings[5];
        // The cast succeeds only if the layout declares this project class for the swipe view, not
        // a plain SwipeRefreshLayout.
        this.noticeSwipeRefresh = (BeeSwipeToRefreshWithOutHaltScroll) bindings[1];
        this.noticeRecyclerView = (RecyclerView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag bind checked, so the same root cannot be passed to bind again
        // without a tag error.
        this.rootLayout.setTag(null);
        this.noNoticesTextView = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set; executeBindings is the only place that sets the flags
            // back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags inside one locked block so a flag raised by another thread
        // cannot be lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static BeeGroupNoticeBinding bind(View view, DataBindingComponent bindingComponent) {
        // With a null tag equals returns false and the message reads "...view:null".
        if (!"layout/activity_bee_group_notice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BeeGroupNoticeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables
        return false;
    }
}
