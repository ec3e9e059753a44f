package org.privilio.beesport.base.binding;

import a.does.not.Exists0;

import android.databinding.d_2;
import android.databinding.l;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.viewmodel.BeeSplashViewModel;

/**
 * Holds the views of the base splash layout, looked up once by slot index. The 1 passed to super
 * is one tracked observable, the splash view model.
 */
public class ActivityBeeBaseSplashBinding extends l {
	private static b_2 sIncludes;
	private static SparseIntArray sViewsWithIds;
	public final View beeSplashEmpty;
	public final RelativeLayout btnSplashCountDown;
	public final TextView countDownText;
	public final ImageView imageSplashBackground;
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

	static void __clinit__() {
		sIncludes = null;
		// Maps a view id to its slot in the bindings array. Slots 0 and 1 are not in this map;
		// those are the root and the count-down text, whose tags are cleared below.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.image_splash_background, 2);
		sViewsWithIds.put(R.id.btn_splash_count_down, 3);
		sViewsWithIds.put(org.privilio.beesport.base.R.id.bee_splash_empty, 4);
		sViewsWithIds.put(R.id.top_button, 5);
	}

	public ActivityBeeBaseSplashBinding(d_2 bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The length 6 is one past the highest slot (5). A new id needs a slot below this length,
        // or the length must grow.
        Object[] bindings = a(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag once the view has been read.
        this.rootLayout.setTag(null);
        this.beeSplashEmpty = (View) bindings[4];
        this.btnSplashCountDown = (RelativeLayout) bindings[3];
        this.imageSplashBackground = (ImageView) bindings[2];
        this.countDownText = (TextView) bindings[1];
        this.countDownText.setTag(null);
        this.topButton = (RelativeLayout) bindings[5];
        a(root);
        i();
    }

	@Override
	public native boolean c();

	public native void i();

	@Override
	protected native boolean a(int localFieldId, Object object, int fieldId);

	private native boolean a(BeeSplashViewModel model, int fieldId);

	@Override
	protected native void b();

	public static ActivityBeeBaseSplashBinding bind(View view, d_2 bindingComponent) {
		// Only a view inflated from this layout carries this tag. Any other tag, including null,
		// fails here before the casts run.
		if (!"layout/activity_bee_base_splash_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityBeeBaseSplashBinding(bindingComponent, view);
	}
}
