/*
 * GridLayoutManager whose constructors pass straight through to the parent; only measuring
 * differs, and that is done by the native onMeasure rather than in Java.
 */
package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ali.fixHelper;

public class BeeAutoSizeGridLayoutManager extends GridLayoutManager {

	static {
		fixHelper.fixfunc(new int[]{2253, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public BeeAutoSizeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
										int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public BeeAutoSizeGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public BeeAutoSizeGridLayoutManager(Context context, int spanCount, int orientation,
										boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	/**
	 * Replaces the grid's measuring on each layout pass; as a native method it needs its library
	 * loaded before the first measure, or the call throws UnsatisfiedLinkError.
	 */
	@Override
	public native void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec);
}
