/*
 * Implemented by view holders that can be dragged; FeedItemTouchCallback calls onDragStarted when
 * a drag begins and onDragEnded when it is over.
 */
package org.privilio.beesport.feeds.util;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动状态监听器
 *
 */
public interface DragStateListener
{
    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    void onDragEnded(RecyclerView.ViewHolder viewHolder);
}
