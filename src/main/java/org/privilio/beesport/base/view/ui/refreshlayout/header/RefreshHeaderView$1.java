package org.privilio.beesport.base.view.ui.refreshlayout.header;

import a.does.not.Exists0;

import android.animation.ValueAnimator;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Animator update listener bound to one RefreshHeaderView, which is fixed at construction.
 */
class RefreshHeaderView$1 implements ValueAnimator.AnimatorUpdateListener {
	final RefreshHeaderView header;

	static {
		fixHelper.fixfunc(new int[]{4116, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	RefreshHeaderView$1 (RefreshHeaderView headerView) {
		header = headerView;
	}

	@Override
	public void onAnimationUpdate (ValueAnimator animation) {
		// both icons slide left by up to one icon's width
		float x = RefreshHeaderView.MAX_TRANSITION_X * animation.getAnimatedFraction();
		header.mIconMain.setTranslationX(x);
		header.mIconTmp.setTranslationX(x);
	}
}
