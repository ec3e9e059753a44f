/*
 * Ties the base splash layout's views to public fields and keeps the count-down TextView showing
 * the countText of a BeeSplashViewModel. The constructor resolves the inflated tree into a
 * six-slot array through sViewsWithIds, stores each slot in a field and calls invalidateAll so a
 * first pass runs. setViewModel and whole-object change notices from the registered model set
 * dirty bit 0x1, and invalidateAll sets 0x2. executeBindings clears the flags under the lock and
 * rewrites the text when either bit is set. bind() checks the root's layout tag before building
 * the binding.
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
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.base.viewmodel.BeeSplashViewModel;

public class ActivityBeeBaseSplashBinding extends ViewDataBinding {
	private static IncludedLayouts sIncludes;
	/**
	 * Maps view ids to their slot in the mapBindings array; slots 0 and 1, the root and the
	 * count-down text, are not listed because mapBindings finds them by their binding tags.
	 */
	private static SparseIntArray sViewsWithIds;
	public final View beeSplashEmpty;
	public final RelativeLayout btnSplashCountDown;
	public final TextView countDownText;
	public final ImageView imageSplashBackground;
	/**
	 * All ones until the constructor's invalidateAll replaces it with 0x2; read and written only
	 * while holding this object's lock.
	 */
	private long dirtyFlags = -1L;
	public final RelativeLayout rootLayout;
	private BeeSplashViewModel viewModel;
	public final RelativeLayout topButton;

	static {
		fixHelper.fixfunc(new int[]{1870, 1871, 1872, 1873, 1874});
		__clinit__();
		// Never true on a device; only keeps a reference to a class that is not shipped
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	/**
	 * Each entry gives a view id its slot, e.g. image_splash_background goes to slot 2 and ends up
	 * in imageSplashBackground; the ids come from two R classes.
	 */
	static void __clinit__() {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.image_splash_background, 2);
		sViewsWithIds.put(R.id.btn_splash_count_down, 3);
		sViewsWithIds.put(org.privilio.beesport.base.R.id.bee_splash_empty, 4);
		sViewsWithIds.put(R.id.top_button, 5);
	}

	public ActivityBeeBaseSplashBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields: the view model under local id 0.
        super(bindingComponent, root, 1);
        // Six slots, 0 to 5; e.g. top_button lands in slot 5 and becomes topButton.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag only marked this view for mapBindings, so it is cleared once the view is stored.
        this.rootLayout.setTag(null);
        this.beeSplashEmpty = (View) bindings[4];
        this.btnSplashCountDown = (RelativeLayout) bindings[3];
        this.imageSplashBackground = (ImageView) bindings[2];
        this.countDownText = (TextView) bindings[1];
        this.countDownText.setTag(null);
        this.topButton = (RelativeLayout) bindings[5];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes the text even before any
        // model is set.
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
			// 0x2 is the invalidate-all bit; 0x1 is set when the view model is replaced or changes.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			case PropertyIds.viewModel:
				setViewModel((BeeSplashViewModel) variable);
				return true;
		}
		return false;
	}

	public void setViewModel(BeeSplashViewModel viewModel) {
		// Moves the change listener from the previous model to this one under local id 0, so
		// onFieldChange hears about it; a null model just drops the listener.
		updateRegistration(0, viewModel);
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(PropertyIds.viewModel);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModel((BeeSplashViewModel) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModel(BeeSplashViewModel model, int fieldId) {
		switch (fieldId) {
			// Only a whole-object change marks the text dirty; any other field id returns false
			// and requests no rebind.
			case PropertyIds._all: {
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Taking and clearing the flags under the lock means a change arriving during this
			// pass sets them again and gets its own pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		BeeSplashViewModel viewModel = this.viewModel;
		String countText = null;
		// Either bit triggers the write: after the constructor the flags are 0x2, after
		// setViewModel at least 0x1, and both 0x2 & 0x3 and 0x1 & 0x3 are non-zero.
		if ((dirtyFlags & 0x3L) != 0) {
			// A null model leaves countText null, which TextView shows as empty text.
			if (viewModel != null) {
				countText = viewModel.getCountText();
			}
			// the count-down text shows the view model's countText
			this.countDownText.setText(countText);
		}
	}

	public static ActivityBeeBaseSplashBinding bind(View view, DataBindingComponent bindingComponent) {
		// The literal goes first so an untagged view fails the check rather than throwing
		// NullPointerException; any wrong tag throws RuntimeException.
		if (!"layout/activity_bee_base_splash_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityBeeBaseSplashBinding(bindingComponent, view);
	}
}
