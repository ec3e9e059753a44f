package org.privilio.beesport.sport.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the common list pages; pages set its layout manager, adapter and listeners.
 */
public class BeeBaseRecyclerView extends RecyclerView {

    public BeeBaseRecyclerView(Context context) {
        super(context);
    }

    public BeeBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeeBaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
