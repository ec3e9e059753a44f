/*
 * Drives ItemTouchHelper for a RecyclerView grid. Items whose view holders implement
 * DragStateListener can be long-pressed and dragged in any of the four directions, while other
 * holders cannot move and cannot be dropped onto. Each move is reported by adapter position to the
 * ItemChangeListener, which must reorder its own data, and the dragged holder is told when its
 * drag starts and ends.
 */
package org.privilio.beesport.feeds.util;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.ali.fixHelper;

import org.privilio.beesport.feeds.view.adapter.ItemChangeListener;

/**
 * The listener passed to the constructor is the only state held here: a long press drags a photo
 * of the grid to another place, a swipe takes it out; the add tile stays put.
 */
public class FeedItemTouchCallback extends ItemTouchHelper.Callback {
    private ItemChangeListener callback;

    static {
        fixHelper.fixfunc(new int[]{986, 987, 988, 989, 990, 991, 992});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FeedItemTouchCallback(ItemChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is off, and getMovementFlags gives no swipe directions either.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof DragStateListener ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false keeps the dragged item in place while it is over a holder that does not
        // implement DragStateListener.
        if (!(target instanceof DragStateListener)) {
            return false;
        }
        // Returning true tells ItemTouchHelper the move has happened, so the listener must have
        // moved the item in the adapter by the time this call returns.
        callback.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        callback.onItemRemoved(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        super.onSelectedChanged(viewHolder, i);
        // Any non-idle state, in practice a drag, puts a DragStateListener holder into its drag
        // state; super has already run at this point.
        if (i != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragStarted(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once the interaction with the holder has finished and its animation has
        // ended, so the holder leaves its drag state here.
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragEnded(viewHolder);
        }
    }
}
