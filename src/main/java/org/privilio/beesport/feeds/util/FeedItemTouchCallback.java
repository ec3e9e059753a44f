package org.privilio.beesport.feeds.util;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.ali.fixHelper;

import org.privilio.beesport.feeds.view.adapter.ItemChangeListener;

/**
 * All overrides are native; the listener passed to the constructor is the only state held here.
 */
public class FeedItemTouchCallback extends ItemTouchHelper.Callback {
    private ItemChangeListener callback;

    static {
        fixHelper.fixfunc(new int[]{986, 987, 988, 989, 990, 991, 992});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The listener is stored as given; nothing here checks it for null.
     */
    public FeedItemTouchCallback(ItemChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public native boolean isLongPressDragEnabled();

    @Override
    public native boolean isItemViewSwipeEnabled();

    @Override
    public native int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    @Override
    public native boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

    @Override
    public native void onSwiped(RecyclerView.ViewHolder viewHolder, int i);

    @Override
    public native void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i);

    @Override
    public native void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
