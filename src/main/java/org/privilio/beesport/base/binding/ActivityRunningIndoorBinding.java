/*
 * Ties the indoor running screen's views, such as the data texts, lock and unlock panels, pause
 * and end controls, slide switch and start count-down, to public fields. The layout has no
 * variables, so the binding never writes to a view, and executeBindings only clears the dirty
 * flag. The constructor resolves a 30-slot array through sViewsWithIds, where each id's slot
 * number picks the field it lands in, then invalidates once. bind() checks the root's layout tag
 * first.
 */
package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.SlideSwitch;
import org.privilio.beesport.sport.view.widget.BeeRoundBorderImageView;
import org.privilio.beesport.sport.view.widget.BeeRunningFinishView;

public class ActivityRunningIndoorBinding extends ViewDataBinding {
	private static IncludedLayouts sIncludes;
	/**
	 * Static id-to-slot table shared by every instance and filled once by __clinit__ from the
	 * static block.
	 */
	private static SparseIntArray sViewsWithIds;
	public final TextView consumeText;
	public final LinearLayout dataV1Layout;
	public final LinearLayout dataV2Layout;
	public final RelativeLayout dataView;
	public final TextView distanceText;
	public final ImageView endTitleImage;
	public final BeeRunningFinishView finishView;
	public final RelativeLayout lockButtonLayout;
	public final RelativeLayout lockDataLayout;
	public final TextView lockDistanceText;
	public final ImageView lockImage;
	public final RelativeLayout lockedBgLayout;
	public final BeeRoundBorderImageView lockedBackground;
	public final TextView lockTimeText;
	public final ImageView lockTitleImage;
	/**
	 * All ones until the constructor's invalidateAll sets it to 0x1; guarded by this object's
	 * lock.
	 */
	private long dirtyFlags = -1L;
	public final TextView paceText;
	private final RelativeLayout rootLayout;
	public final TextView sportText;
	public final RelativeLayout sportView;
	public final RelativeLayout sportingTopLayout;
	public final ImageButton startButton;
	public final RelativeLayout startView;
	public final RelativeLayout suspendLayout;
	public final ImageButton suspendButton;
	public final SlideSwitch slideSwitch;
	public final TextView textCount;
	public final TextView timeText;
	public final RelativeLayout topControl;
	public final RelativeLayout unlockBgLayout;
	public final TextView unlockText;

	static {
		fixHelper.fixfunc(new int[]{2082, 2083, 2084, 2085});
		__clinit__();
		// Never true on a device; only keeps a reference to a class that is not shipped
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	static void __clinit__() {
		sIncludes = null;
		// Ids come from two R classes: sport_view, locked_bg and slide_switch from the base
		// package, the rest from the app package. Each value is a slot in the array from
		// mapBindings, e.g. bee_running_time_textview goes to slot 7 and becomes timeText.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.sport_view, 1);
		sViewsWithIds.put(org.privilio.beesport.R.id.top_control, 2);
		sViewsWithIds.put(org.privilio.beesport.R.id.sporting_top_text_view, 3);
		sViewsWithIds.put(org.privilio.beesport.R.id.data_view, 4);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_data_v2, 5);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_data_v1, 6);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_time_textview, 7);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_distance_textview, 8);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_pace_textview, 9);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_consume_textview, 10);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_lock_data, 11);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_lock_time_textview, 12);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_lock_distance_textview, 13);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_unlock_bg, 14);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_lock_button_view, 15);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_lock, 16);
		sViewsWithIds.put(org.privilio.beesport.R.id.relative_suspend, 17);
		sViewsWithIds.put(org.privilio.beesport.R.id.button_suspend, 18);
		sViewsWithIds.put(org.privilio.beesport.R.id.button_end, 19);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_locked_bg, 20);
		sViewsWithIds.put(R.id.locked_bg, 21);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_unlock_text, 22);
		sViewsWithIds.put(R.id.slide_switch, 23);
		sViewsWithIds.put(org.privilio.beesport.R.id.lock_title, 24);
		sViewsWithIds.put(org.privilio.beesport.R.id.end_title, 25);
		sViewsWithIds.put(org.privilio.beesport.R.id.start_view, 26);
		sViewsWithIds.put(org.privilio.beesport.R.id.btn_sport_train_start, 27);
		sViewsWithIds.put(org.privilio.beesport.R.id.text_count, 28);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_text, 29);
	}

	public ActivityRunningIndoorBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields: nothing is registered for change notices.
        super(bindingComponent, root, 0);
        // Thirty slots, 0 for the root and 1 to 29 for the table entries; the size has to exceed
        // the largest slot in the table or that view has no place in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.consumeText = (TextView) bindings[10];
        this.dataV1Layout = (LinearLayout) bindings[6];
        this.dataV2Layout = (LinearLayout) bindings[5];
        this.distanceText = (TextView) bindings[8];
        this.lockDataLayout = (RelativeLayout) bindings[11];
        this.lockDistanceText = (TextView) bindings[13];
        this.lockTimeText = (TextView) bindings[12];
        this.paceText = (TextView) bindings[9];
        this.timeText = (TextView) bindings[7];
        this.startButton = (ImageButton) bindings[27];
        // The view with id button_end, slot 19, is the BeeRunningFinishView.
        this.finishView = (BeeRunningFinishView) bindings[19];
        this.suspendButton = (ImageButton) bindings[18];
        this.dataView = (RelativeLayout) bindings[4];
        this.endTitleImage = (ImageView) bindings[25];
        this.lockTitleImage = (ImageView) bindings[24];
        // The locked_bg view at slot 21 is a separate view from lockedBgLayout, which is
        // sport_locked_bg at slot 20.
        this.lockedBackground = (BeeRoundBorderImageView) bindings[21];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag only marked it for mapBindings, so it is cleared after lookup.
        this.rootLayout.setTag(null);
        this.suspendLayout = (RelativeLayout) bindings[17];
        // Comes from the base package's slide_switch id, slot 23.
        this.slideSwitch = (SlideSwitch) bindings[23];
        this.lockImage = (ImageView) bindings[16];
        this.lockButtonLayout = (RelativeLayout) bindings[15];
        this.lockedBgLayout = (RelativeLayout) bindings[20];
        this.sportText = (TextView) bindings[29];
        this.unlockBgLayout = (RelativeLayout) bindings[14];
        this.unlockText = (TextView) bindings[22];
        this.sportView = (RelativeLayout) bindings[1];
        this.sportingTopLayout = (RelativeLayout) bindings[3];
        this.startView = (RelativeLayout) bindings[26];
        this.textCount = (TextView) bindings[28];
        this.topControl = (RelativeLayout) bindings[2];
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Sets the dirty flag and asks for a pass, which for this layout writes nothing.
        invalidateAll();
    }

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until the first executeBindings runs.
			return dirtyFlags != 0;
		}
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observables exist, so every change notice is ignored.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// With no variables there are no expressions, so the pass only resets the flag.
			dirtyFlags = 0;
		}
	}

	public static ActivityRunningIndoorBinding bind(View view, DataBindingComponent bindingComponent) {
		// Any other or absent tag throws RuntimeException instead of building a binding.
		if (!"layout/activity_running_indoor_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityRunningIndoorBinding(bindingComponent, view);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// this layout declares no variables
		return false;
	}
}
