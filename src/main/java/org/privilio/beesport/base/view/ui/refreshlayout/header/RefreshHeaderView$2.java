package org.privilio.beesport.base.view.ui.refreshlayout.header;

import a.does.not.Exists0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Animator start and end listener. It holds the RefreshHeaderView passed in at construction and
 * never changes it.
 */
class RefreshHeaderView$2 extends AnimatorListenerAdapter {
	final RefreshHeaderView header;

	static {
		fixHelper.fixfunc(new int[]{4080, 4081});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	RefreshHeaderView$2 (RefreshHeaderView headerView) {
		super();
		header = headerView;
	}

	@Override
	public native void onAnimationEnd (Animator animation);

	@Override
	public native void onAnimationStart (Animator animation);
}
