/*
 * Builds TextView rows inside one LinearLayout: offset blank rows, the items, then offset blank
 * rows, each 40 dp high. The view itself is sized to 2*offset+1 rows, so scrollY divided by the
 * row height is the index of the item in the middle. Releasing the finger starts a 50 ms poll that
 * waits for the scroll to stop, snaps to the nearest row and reports it. onScrollChanged()
 * recolours the rows as they pass.
 */
package org.privilio.beesport.base.view.ui.selector.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.util.ScreenUtil;

/**
 * 滚轮选择器: a vertical list that shows the selected row in the middle with offset rows above and
 * below it, and snaps to a row when the scroll stops. The listener hears the user's picks only,
 * not setSeletion.
 */
public class BeeSelectorWheelView extends ScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#BBBBBB");

    /**
     * selectedIndex indexes items, not the rows with their blank padding.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout rows;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    /**
     * Blank rows above and below the items; the default of 1 shows three rows.
     */
    private int offset = 1;
    private OnWheelViewListener onWheelViewListener;
    /**
     * scrollY at the previous poll; -1 forces one more round after a snap has started.
     */
    private int lastScrollY;

    private final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            // Still moving after 50 ms means check again. Once still, the nearest row is chosen:
            // with an itemHeight of 120 px, y 250 rounds to index 2, so the view snaps to 240 and
            // polls again before reporting.
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            int index = Math.round((float) y / itemHeight);
            if (y != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
                lastScrollY = -1;
                postDelayed(this, 50);
                return;
            }
            // Only indexes inside items are reported.
            if (onWheelViewListener != null && index < items.size()) {
                onWheelViewListener.onSelected(index, items.get(index));
            }
        }
    };

    public BeeSelectorWheelView(Context context) {
        this(context, null);
    }

    public BeeSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = ScreenUtil.dpToPx(40);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        buildRows();
    }

    public void setItems(List<String> items) {
        // The list is copied, so later changes to the caller's list do not alter the rows.
        this.items = new ArrayList<>(items);
        buildRows();
    }

    /**
     * New items (e.g. the cities of another province), starting again at the first one.
     */
    public void updateItems(List<String> items) {
        setItems(items);
        setSeletion(0);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Posted so the scroll happens after the new rows are laid out; index 3 scrolls to
     * 3*itemHeight. No poll starts here, so the listener is not told.
     */
    public void setSeletion(final int index) {
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * itemHeight);
            }
        });
    }

    /**
     * setOffset() and setItems() both rebuild every row, so they may be called in either order.
     */
    private void buildRows() {
        rows.removeAllViews();
        for (int i = 0; i < offset; i++) {
            rows.addView(createRow(""));
        }
        for (String item : items) {
            rows.addView(createRow(item));
        }
        for (int i = 0; i < offset; i++) {
            rows.addView(createRow(""));
        }
        // With offset 2 the view is five rows (200 dp) high. A view without layout params yet is
        // given LinearLayout params.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(params);
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * (offset * 2 + 1)));
        }
        refreshColors(getScrollY());
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setText(text);
        return row;
    }

    private void refreshColors(int scrollY) {
        // The middle row is the scroll rounded to whole rows plus the blank rows above; with
        // scrollY 0 and offset 1 that is child 1, the first item.
        int middle = Math.round((float) scrollY / itemHeight) + offset;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == middle ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshColors(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a release starts the poll, which then waits for any fling to end.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }
}
