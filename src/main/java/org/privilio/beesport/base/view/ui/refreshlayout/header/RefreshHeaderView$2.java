package org.privilio.beesport.base.view.ui.refreshlayout.header;

import a.does.not.Exists0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Animator start, repeat and end listener. It holds the RefreshHeaderView passed in at construction
 * and never changes it.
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
	public void onAnimationEnd (Animator animation) {
		header.mIconMain.setTranslationX(0);
		header.mIconTmp.setTranslationX(0);
		header.mIconTmp.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat (Animator animation) {
		// the next frame takes the main icon's place, and the following one comes in behind it
		header.mCurrentIcon = (header.mCurrentIcon + 1) % header.mIconList.length;
		header.mIconMain.setImageResource(header.mIconList[header.mCurrentIcon]);
		header.mIconTmp.setImageResource(header.mIconList[(header.mCurrentIcon + 1) % header.mIconList.length]);
	}

	@Override
	public void onAnimationStart (Animator animation) {
		header.mIconTmp.setVisibility(View.VISIBLE);
	}
}
