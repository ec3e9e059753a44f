/*
 * Sizes a ListView to show all its rows at once by setting its layout height to the sum of its
 * measured rows and dividers; a list with no adapter is left as it is.
 */
package org.privilio.beesport.feeds.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {
    public static void fitListViewHeight(ListView view) {
        ListAdapter adapter = view.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is a newly made view, since no convertView is passed. measure(0, 0) is
                // an unspecified spec in both directions, so each row reports the height it wants
                // at its own natural width.
                View item = adapter.getView(i, null, view);
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Dividers sit only between rows, so there are count minus one of them. Example: three
            // rows of 100px with a 2px divider give 300 + 2*2 = 304, and an empty adapter gives 0.
            params.height = totalHeight + view.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            view.setLayoutParams(params);
        }
    }
}
