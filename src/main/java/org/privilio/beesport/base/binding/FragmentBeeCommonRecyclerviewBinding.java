/*
 * Ties the common recycler-view fragment layout's views, including the swipe-refresh container,
 * recycler, scroll bar, title row buttons and a go-to-top button, to fields. The layout has no
 * variables, so a binding pass only clears the dirty flag. The static block fills the id-to-slot
 * table directly, and the constructor maps nine slots and invalidates once. bind() builds the
 * binding only when the root carries this layout's tag.
 */
package org.privilio.beesport.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;
import org.privilio.beesport.sport.view.widget.BeeBaseRecyclerView;

public class FragmentBeeCommonRecyclerviewBinding extends ViewDataBinding {
	private static IncludedLayouts sIncludes;
	private static SparseIntArray sViewsWithIds;
	public final BeeBaseRecyclerView recyclerView;
	public final BeeSwipeRefreshLayout swipeRefreshLayout;
	private long dirtyFlags = -1L;
	public final ImageButton gotoTopButton;
	public final ImageView leftButton;
	public final ImageView rightButton;
	private final RelativeLayout rootLayout;
	public final RelativeLayout scrollBar;
	public final LinearLayout scrollInnerBar;
	public final TextView titleText;

	static {
		// Fills the id table before any instance is built; slot 0, the root, is found by its tag.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Each id gets its slot, e.g. bee_common_recyclerview_swip goes to slot 1 and becomes
		// swipeRefreshLayout; goto_top comes from the base package's R.
		sViewsWithIds.put(R.id.bee_common_recyclerview_swip, 1);
		sViewsWithIds.put(R.id.bee_common_recyclerview, 2);
		sViewsWithIds.put(R.id.common_scroll_inner_bar, 3);
		sViewsWithIds.put(R.id.common_scroll_bar, 4);
		sViewsWithIds.put(R.id.recycler_left_button, 5);
		sViewsWithIds.put(R.id.recycler_title, 6);
		sViewsWithIds.put(R.id.recycler_right_button, 7);
		sViewsWithIds.put(org.privilio.beesport.base.R.id.goto_top, 8);
	}

	public FragmentBeeCommonRecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
	    // Zero observable local fields: nothing is registered for change notices.
	    super(bindingComponent, root, 0);
	    // Nine slots, 0 for the root and 1 to 8 from the table.
	    Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
	    this.recyclerView = (BeeBaseRecyclerView) bindings[2];
	    this.swipeRefreshLayout = (BeeSwipeRefreshLayout) bindings[1];
	    this.scrollBar = (RelativeLayout) bindings[4];
	    this.scrollInnerBar = (LinearLayout) bindings[3];
	    this.gotoTopButton = (ImageButton) bindings[8];
	    this.rootLayout = (RelativeLayout) bindings[0];
	    // The root's tag only served mapBindings, so it is cleared once stored.
	    this.rootLayout.setTag(null);
	    this.leftButton = (ImageView) bindings[5];
	    this.rightButton = (ImageView) bindings[7];
	    this.titleText = (TextView) bindings[6];
	    setRootTag(root);
	    invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// The single bit marks that a pass is pending; it is set under this object's lock.
			this.dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True until executeBindings next clears the flag.
			if (this.dirtyFlags != 0L) {
			    return true;
			}
			return false;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observables exist, so no change asks for a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Taken and reset under the lock; the pass does nothing else.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
	}

	public static FragmentBeeCommonRecyclerviewBinding bind(View view, DataBindingComponent bindingComponent) {
		// A matching tag builds the binding; any other tag, or none, falls through to the
		// RuntimeException.
		if ("layout/fragment_bee_common_recyclerview_0".equals(view.getTag())) {
			return new FragmentBeeCommonRecyclerviewBinding(bindingComponent, view);
		}
		throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// this layout declares no variables
		return false;
	}
}
