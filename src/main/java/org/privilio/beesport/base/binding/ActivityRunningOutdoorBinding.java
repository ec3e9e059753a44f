/*
 * Ties the outdoor running screen's views to public fields, including the MapView for the amap id
 * beside the data texts, lock and unlock panels, pause and end controls, slide switch and start
 * count-down. The layout has no variables, so the binding never writes to a view, and a pass only
 * clears the dirty flag. The constructor resolves a 31-slot array: the root at slot 0, a tagged
 * content layout at slot 1, and table ids from slot 2 on. bind() checks the root's layout tag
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
import com.amap.api.maps.MapView;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.SlideSwitch;
import org.privilio.beesport.sport.view.widget.BeeRoundBorderImageView;
import org.privilio.beesport.sport.view.widget.BeeRunningFinishView;

public class ActivityRunningOutdoorBinding extends ViewDataBinding {
	private static IncludedLayouts sIncludes;
	/**
	 * Static id-to-slot table shared by every instance and filled once by __clinit__.
	 */
	private static SparseIntArray sViewsWithIds;
	public final MapView mapView;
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
	/**
	 * Slot 1, which has no entry in sViewsWithIds; mapBindings finds it by its tag, and the
	 * constructor clears that tag.
	 */
	private final RelativeLayout contentLayout;
	private final RelativeLayout rootLayout;
	public final TextView sportText;
	public final RelativeLayout sportView;
	public final RelativeLayout startView;
	public final RelativeLayout suspendLayout;
	public final ImageButton suspendButton;
	public final SlideSwitch slideSwitch;
	public final TextView textCount;
	public final TextView timeText;
	public final RelativeLayout topControl;
	public final RelativeLayout unlockBgLayout;
	public final TextView unlockText;
	public final ImageButton startButton;

	static {
		fixHelper.fixfunc(new int[]{2005, 2006, 2007, 2008});
		__clinit__();
		// Never true on a device; only keeps a reference to a class that is not shipped
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	static void __clinit__() {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// The table starts at slot 2 because slots 0 and 1 are the two tagged layouts; e.g. amap
		// goes to slot 4 and becomes mapView.
		sViewsWithIds.put(R.id.sport_view, 2);
		sViewsWithIds.put(org.privilio.beesport.R.id.top_control, 3);
		sViewsWithIds.put(org.privilio.beesport.R.id.amap, 4);
		sViewsWithIds.put(org.privilio.beesport.R.id.data_view, 5);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_data_v2, 6);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_data_v1, 7);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_time_textview, 8);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_distance_textview, 9);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_pace_textview, 10);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_consume_textview, 11);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_lock_data, 12);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_lock_time_textview, 13);
		sViewsWithIds.put(org.privilio.beesport.R.id.bee_running_lock_distance_textview, 14);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_unlock_bg, 15);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_lock_button_view, 16);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_lock, 17);
		sViewsWithIds.put(org.privilio.beesport.R.id.relative_suspend, 18);
		sViewsWithIds.put(org.privilio.beesport.R.id.button_suspend, 19);
		sViewsWithIds.put(org.privilio.beesport.R.id.button_end, 20);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_locked_bg, 21);
		// locked_bg and slide_switch, like sport_view, come from the base package's R; the other
		// ids come from the app package's R.
		sViewsWithIds.put(R.id.locked_bg, 22);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_unlock_text, 23);
		sViewsWithIds.put(R.id.slide_switch, 24);
		sViewsWithIds.put(org.privilio.beesport.R.id.lock_title, 25);
		sViewsWithIds.put(org.privilio.beesport.R.id.end_title, 26);
		sViewsWithIds.put(org.privilio.beesport.R.id.start_view, 27);
		sViewsWithIds.put(org.privilio.beesport.R.id.btn_sport_train_start, 28);
		sViewsWithIds.put(org.privilio.beesport.R.id.text_count, 29);
		sViewsWithIds.put(org.privilio.beesport.R.id.sport_text, 30);
	}

	public ActivityRunningOutdoorBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields: nothing is registered for change notices.
        super(bindingComponent, root, 0);
        // Thirty-one slots, 0 to 30, so the largest table slot, sport_text at 30, still fits.
        Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.mapView = (MapView) bindings[4];
        this.consumeText = (TextView) bindings[11];
        this.dataV1Layout = (LinearLayout) bindings[7];
        this.dataV2Layout = (LinearLayout) bindings[6];
        this.distanceText = (TextView) bindings[9];
        this.lockDataLayout = (RelativeLayout) bindings[12];
        this.lockDistanceText = (TextView) bindings[14];
        this.lockTimeText = (TextView) bindings[13];
        this.paceText = (TextView) bindings[10];
        this.timeText = (TextView) bindings[8];
        this.startButton = (ImageButton) bindings[28];
        // The view with id button_end, slot 20, is the BeeRunningFinishView.
        this.finishView = (BeeRunningFinishView) bindings[20];
        this.suspendButton = (ImageButton) bindings[19];
        this.dataView = (RelativeLayout) bindings[5];
        this.endTitleImage = (ImageView) bindings[26];
        this.lockTitleImage = (ImageView) bindings[25];
        // The locked_bg view at slot 22 is separate from lockedBgLayout, which is sport_locked_bg
        // at slot 21.
        this.lockedBackground = (BeeRoundBorderImageView) bindings[22];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Both tagged layouts have their tags cleared once stored, since the tags only served
        // mapBindings.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.suspendLayout = (RelativeLayout) bindings[18];
        this.slideSwitch = (SlideSwitch) bindings[24];
        this.lockImage = (ImageView) bindings[17];
        this.lockButtonLayout = (RelativeLayout) bindings[16];
        this.lockedBgLayout = (RelativeLayout) bindings[21];
        this.sportText = (TextView) bindings[30];
        this.unlockBgLayout = (RelativeLayout) bindings[15];
        this.unlockText = (TextView) bindings[23];
        this.sportView = (RelativeLayout) bindings[2];
        this.startView = (RelativeLayout) bindings[27];
        this.textCount = (TextView) bindings[29];
        this.topControl = (RelativeLayout) bindings[3];
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty and asks for a pass, which writes nothing here.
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

	public static ActivityRunningOutdoorBinding bind(View view, DataBindingComponent bindingComponent) {
		// Any other or absent tag throws RuntimeException instead of building a binding.
		if (!"layout/activity_running_outdoor_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityRunningOutdoorBinding(bindingComponent, view);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// this layout declares no variables
		return false;
	}
}
