/*
 * A LinearLayoutManager subclass whose measuring is declared native: onMeasure overrides the
 * superclass measure pass, and measureWithSpace is a private native helper that takes the measure
 * specs, a position and an int array. All three constructors pass straight through to
 * LinearLayoutManager.
 */
package org.privilio.beesport.base.manager.layout;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ali.fixHelper;

/**
 * 计算recyclerview 的高度的LinearLayoutManager
 */

public class BeeLinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    /**
     * Allocated once per manager; its two slots are the only state this subclass adds to
     * LinearLayoutManager.
     */
    private int[] layoutOffsets = new int[2];

    static {
        fixHelper.fixfunc(new int[]{5086, 5087});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeLinearLayoutManager(Context context) {
        super(context);
    }

    public BeeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView calls this four-argument signature by reflection when the manager is named in
     * an XML layoutManager attribute.
     */
    public BeeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    native public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec);


    private native void measureWithSpace(RecyclerView.Recycler recycler, int widthSpec, int heightSpec, int position, int[] items);

}
