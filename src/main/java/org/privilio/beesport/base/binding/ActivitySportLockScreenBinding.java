package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.d_2;
import android.databinding.l;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.sport.viewmodel.BeeLockScreenModel;

/**
 * Lock screen binding with one tracked observable, the lock screen view model.
 */
public class ActivitySportLockScreenBinding extends l {
	private static b_2 sIncludes;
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
	private long dirtyFlags = -1L;
	public final TextView timeText;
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
		// Slots 1 to 6 are text views not in this map; their tags are cleared in the constructor.
		// The id-mapped views start at slot 7.
		sViewsWithIds.put(R.id.image_unlock_2desk, 7);
		sViewsWithIds.put(R.id.image_left, 8);
		sViewsWithIds.put(R.id.image_unlock_button, 9);
		sViewsWithIds.put(R.id.image_right, 10);
		sViewsWithIds.put(R.id.image_unlock_2app, 11);
		sViewsWithIds.put(R.id.touch_view, 12);
	}

	public ActivitySportLockScreenBinding(d_2 bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The length 13 is the highest slot (12) plus one.
        Object[] bindings = a(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.unlockTitleText = (TextView) bindings[2];
        // The six text views in slots 1 to 6 and the root all have their tags cleared after
        // lookup. The id-mapped images keep theirs.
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
        a(root);
        i();
    }

	@Override
	public native boolean c();

	public native void i();

	@Override
	protected native boolean a(int localFieldId, Object object, int fieldId);

	private native boolean a(BeeLockScreenModel model, int fieldId);

	@Override
	protected native void b();

	public static ActivitySportLockScreenBinding bind(View view, d_2 bindingComponent) {
		// Any other tag, including null, ends in a RuntimeException before the constructor runs.
		if (!"layout/activity_sport_lock_screen_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivitySportLockScreenBinding(bindingComponent, view);
	}

	public native void a(BeeLockScreenModel model);
}
