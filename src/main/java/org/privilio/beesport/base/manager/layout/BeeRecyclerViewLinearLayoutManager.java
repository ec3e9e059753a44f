/*
 * Same shape as BeeLinearLayoutManager: a LinearLayoutManager with a native onMeasure, a private
 * native measureWithSpace and a per-instance two-slot int array.
 */
package org.privilio.beesport.base.manager.layout;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ali.fixHelper;

/**
 * 计算recyclerview 的高度的LinearLayoutManager
 */

public class BeeRecyclerViewLinearLayoutManager extends LinearLayoutManager {

    private int[] layoutOffsets = new int[2];

    static {
        fixHelper.fixfunc(new int[]{6220, 6221});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * This is the only constructor, and it takes orientation and reverseLayout, so unlike
     * BeeLinearLayoutManager this class cannot be built from XML attributes.
     */
    public BeeRecyclerViewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    native public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec);

    private native void measureWithSpace(RecyclerView.Recycler recycler, int widthSpec, int heightSpec, int position, int[] offsets);
}
