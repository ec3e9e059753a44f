/*
 * Ties the sport lock screen's views to fields and keeps the date and clock texts in step with a
 * BeeLockScreenModel. The constructor resolves a 13-slot array: six tagged views, including the
 * title, hint, time, date, week and lunar texts, in slots 1 to 6, and the images listed in
 * sViewsWithIds in slots 7 to 12. setViewModel and whole-object notices from the registered model
 * set bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the flags under the
 * lock and writes both texts when either bit is set.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.PropertyIds;
import org.privilio.beesport.base.R;
import org.privilio.beesport.sport.viewmodel.BeeLockScreenModel;

public class ActivitySportLockScreenBinding extends ViewDataBinding {
	private static IncludedLayouts sIncludes;
	/**
	 * Only ids from slot 7 up are listed; slots 0 to 6 are found by their binding tags.
	 */
	private static SparseIntArray sViewsWithIds;
	public final ImageView leftImage;
	public final TextView lunarText;
	public final TextView dateText;
	public final ImageView rightImage;
	public final ImageView unlockAppImage;
	public final ImageView unlockButtonImage;
	public final TextView unlockHintText;
	public final ImageView unlockDeskImage;
	public final TextView unlockTitleText;
	/**
	 * All ones until invalidateAll sets 0x2; guarded by this object's lock.
	 */
	private long dirtyFlags = -1L;
	public final TextView timeText;
	/**
	 * Current model, possibly null, observed under local field id 0.
	 */
	private BeeLockScreenModel viewModel;
	public final TextView weekText;
	public final LinearLayout rootLayout;
	public final ImageView touchView;

	static {
		fixHelper.fixfunc(new int[]{2210, 2211, 2212, 2213, 2214, 2215});
		__clinit__();
		// Never true on a device; only keeps a reference to a class that is not shipped
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	static void __clinit__() {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.image_unlock_2desk, 7);
		sViewsWithIds.put(R.id.image_left, 8);
		sViewsWithIds.put(R.id.image_unlock_button, 9);
		sViewsWithIds.put(R.id.image_right, 10);
		sViewsWithIds.put(R.id.image_unlock_2app, 11);
		sViewsWithIds.put(R.id.touch_view, 12);
	}

	public ActivitySportLockScreenBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field: the model at id 0.
        super(bindingComponent, root, 1);
        // Thirteen slots, 0 for the root up to 12 for touch_view.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.unlockTitleText = (TextView) bindings[2];
        // Each tagged view has its tag cleared after lookup, as the tag only served mapBindings.
        this.unlockTitleText.setTag(null);
        this.unlockHintText = (TextView) bindings[1];
        this.unlockHintText.setTag(null);
        this.leftImage = (ImageView) bindings[8];
        this.rightImage = (ImageView) bindings[10];
        this.unlockAppImage = (ImageView) bindings[11];
        this.unlockDeskImage = (ImageView) bindings[7];
        this.unlockButtonImage = (ImageView) bindings[9];
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.weekText = (TextView) bindings[6];
        this.weekText.setTag(null);
        this.lunarText = (TextView) bindings[5];
        this.lunarText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.touchView = (ImageView) bindings[12];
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
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			case PropertyIds.viewModel:
				// A value of another type fails the cast with ClassCastException; any other
				// variable id returns false.
				setViewModel((BeeLockScreenModel) variable);
				return true;
		}
		return false;
	}

	public void setViewModel(BeeLockScreenModel viewModel) {
		// Moves the change listener to the new model at local id 0; a null model just drops it.
		updateRegistration(0, viewModel);
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		// Tells observers of this binding, not of the model, that the variable changed.
		notifyPropertyChanged(PropertyIds.viewModel);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0, the model, is registered, so other ids return false.
		switch (localFieldId) {
			case 0:
				return onChangeViewModel((BeeLockScreenModel) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModel(BeeLockScreenModel viewModel, int fieldId) {
		switch (fieldId) {
			// Only a whole-object change marks the texts dirty; other field ids request no rebind.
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
			// Copy and clear under the lock so a change during this pass schedules another.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		BeeLockScreenModel viewModel = this.viewModel;
		String date = null;
		String currentTime = null;
		// Both 0x1 (model set or changed) and 0x2 (everything invalidated) pass this mask; e.g.
		// flags 0x2 give 0x2 & 0x3 = 0x2, so the texts are written.
		if ((dirtyFlags & 0x3L) != 0) {
			// A null model leaves both strings null, so both texts show empty.
			if (viewModel != null) {
				date = viewModel.getDate();
				currentTime = viewModel.getCurrentTime();
			}
			// the date and clock texts show the model's date and currentTime
			this.dateText.setText(date);
			this.timeText.setText(currentTime);
		}
	}

	public static ActivitySportLockScreenBinding bind(View view, DataBindingComponent bindingComponent) {
		// Any other or absent tag throws RuntimeException; the literal comes first so a null tag
		// is handled.
		if (!"layout/activity_sport_lock_screen_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivitySportLockScreenBinding(bindingComponent, view);
	}
}
