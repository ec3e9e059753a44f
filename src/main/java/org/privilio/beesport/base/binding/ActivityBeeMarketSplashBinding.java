/*
 * Ties the market splash layout's root, first image and logo view to fields; the layout has no
 * variables, so a binding pass writes nothing. The constructor resolves three slots, clears the
 * root's tag and marks the binding dirty, and executeBindings only clears the flag. bind() rejects
 * a root whose tag names another layout.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.activity.login.BeeStartLogoAndInfoView;

public class ActivityBeeMarketSplashBinding extends ViewDataBinding {
	private static IncludedLayouts sIncludes;
	private static SparseIntArray sViewsWithIds;
	public final BeeStartLogoAndInfoView logoBaseView;
	public final ImageView firstSplashForMarket;
	private long dirtyFlags = -1L;
	private final RelativeLayout rootLayout;

	static {
		fixHelper.fixfunc(new int[]{1985, 1986, 1987, 1988});
		__clinit__();
		// Never true on a device; only keeps a reference to a class that is not shipped
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	static void __clinit__() {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot 0 is the root, found by its tag; these two ids fill slots 1 and 2.
		sViewsWithIds.put(R.id.first_splash_for_market, 1);
		sViewsWithIds.put(R.id.bee_logo_baseview, 2);
	}

	public ActivityBeeMarketSplashBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, since nothing is registered for changes.
        super(bindingComponent, root, 0);
        // Array size 3 covers the root at slot 0 and the two listed ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.logoBaseView = (BeeStartLogoAndInfoView) bindings[2];
        this.firstSplashForMarket = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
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
			// A single bit is all there is to track: whether a pass is pending.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observables are registered, so no change ever asks for a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		// Clearing the flag is the whole pass, which makes hasPendingBindings false until the next
		// invalidateAll.
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	public static ActivityBeeMarketSplashBinding bind(View view, DataBindingComponent bindingComponent) {
		// Any tag other than this layout's, including none, throws RuntimeException.
		if (!"layout/activity_bee_market_splash_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityBeeMarketSplashBinding(bindingComponent, view);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// this layout declares no variables
		return false;
	}
}
