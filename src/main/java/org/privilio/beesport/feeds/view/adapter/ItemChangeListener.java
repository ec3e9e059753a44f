/*
 * Callback for an item moving from start to position i, or being removed at start.
 */
package org.privilio.beesport.feeds.view.adapter;

public interface ItemChangeListener {
    void onItemMoved(int start, int i);

    void onItemRemoved(int start);
}
