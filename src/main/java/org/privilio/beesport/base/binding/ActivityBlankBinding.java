/*
 * Wraps the blank layout's root RelativeLayout in a binding with no variables and no other views;
 * a rebind only resets the dirty flag.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

public class ActivityBlankBinding extends ViewDataBinding {
	private static IncludedLayouts sIncludes;
	private static SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;
	private final RelativeLayout rootLayout;

	static {
		fixHelper.fixfunc(new int[]{1943, 1944, 1945, 1946});
		__clinit__();
		// Never true on a device; only keeps a reference to a class that is not shipped
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	static void __clinit__() {
		sIncludes = null;
		// A null table means no view besides the root is mapped, and the root is found through its
		// tag.
		sViewsWithIds = null;
	}

	public ActivityBlankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A one-slot array holds only the root, at index 0.
        this.rootLayout = (RelativeLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	public void invalidateAll() {
		synchronized (this) {
			// Sets the single dirty bit so hasPendingBindings reports true until the next pass.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// There are no expressions to evaluate, so clearing the flag is all a pass does.
			dirtyFlags = 0;
		}
	}

	public static ActivityBlankBinding bind(View view, DataBindingComponent bindingComponent) {
		// A root tagged for any other layout, or untagged, throws RuntimeException.
		if (!"layout/activity_blank_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityBlankBinding(bindingComponent, view);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// this layout declares no variables
		return false;
	}
}
