/*
 * Tests RecyclerPageFragment through Page, a subclass whose requestPage only records
 * "resetData:cursor" strings, so the requests list shows which loads the fragment asked for and in
 * what order. Results go in through loadResult. Failures and load completion arrive as EventBus
 * events tagged with the page's class name. Pulls are synthetic touch sequences from pull and
 * release, which other tests reuse. The main looper is idled after each step so that queued event
 * delivery and header movement have run before the checks.
 */
package org.privilio.beesport.base.view.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeExceptionEvent;
import org.privilio.beesport.base.event.BeeLoadDoneEvent;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.view.ui.page.EmptyView;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The states of a list page: a failed first load shows the error page, whose retry loads the
 * first page again; a pull past the refresh line refreshes once (a shorter one, or one while
 * refreshing, does not) and the header goes back when the page has come; scrolling to the end
 * asks for the next page once; the loading page stays up at least a second.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RecyclerPageFragmentTest {

    /** A list page whose requests are only written down. */
    public static class Page extends RecyclerPageFragment<BaseModel> {
        /**
         * A refresh with no cursor is recorded as "true:"; a next-page request after cursor c2 as
         * "false:c2".
         */
        final List<String> requests = new ArrayList<>();

        @Override
        protected RecyclerView.Adapter createAdapter() {
            // Rows are a fixed 100 px tall, so 30 rows (3000 px) overflow the 640 px screen at
            // mdpi and the list can be scrolled to its end.
            return new RecyclerView.Adapter<EmptyView>() {
                @Override
                public EmptyView onCreateViewHolder(ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    return new EmptyView(row);
                }

                @Override
                public void onBindViewHolder(EmptyView holder, int position) {
                    holder.setText("row " + position);
                }

                @Override
                public int getItemCount() {
                    // The count reads the fragment's dataList, so the list shows whatever rows the
                    // fragment holds.
                    return dataList.size();
                }
            };
        }

        @Override
        protected void requestPage(boolean resetData, String cursor) {
            requests.add(resetData + ":" + cursor);
        }
    }

    @Test
    public void errorRetryRefreshAndNextPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View errorPage = page.getView().findViewById(R.id.error_page_view);

        // The event carries the message and the page's class name as its target; after idling, the
        // error page shows exactly that message.
        EventBus.getDefault().post(new BeeExceptionEvent("无法连接到网络，请检查网络连接", Page.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals("无法连接到网络，请检查网络连接", ((TextView) errorPage.findViewById(R.id.error_page_tip)).getText().toString());

        // Retry hides the error page and requests the first page again: resetData true with an
        // empty cursor.
        errorPage.findViewById(R.id.error_page_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals(Arrays.asList("true:"), page.requests);

        List<BaseModel> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add(new BaseModel());
        }
        // Thirty rows with cursor c2, which the later next-page request must carry.
        page.loadResult(rows, "c2");
        BeeSwipeRefreshLayout refresh = (BeeSwipeRefreshLayout) page.getView().findViewById(R.id.bee_common_recyclerview_swip);
        pull(refresh, 100, true); // 100 px of finger: the header comes 58 px out, short of 72
        assertFalse(AppLauncher.visibleTexts(host).contains("松开即可刷新..."));
        // A release short of the line adds no request and starts no refresh.
        release(refresh);
        assertEquals(Arrays.asList("true:"), page.requests);
        assertFalse(refresh.isRefreshing());
        // At 200 px the header passes the line, so "松开即可刷新..." shows while the finger is still
        // down. The release then adds a second "true:" and shows "正在刷新...".
        pull(refresh, 200, true);
        assertTrue(AppLauncher.visibleTexts(host).contains("松开即可刷新..."));
        release(refresh);
        assertEquals(Arrays.asList("true:", "true:"), page.requests);
        assertTrue(AppLauncher.visibleTexts(host).contains("正在刷新..."));
        // A second pull while refreshing, without a new ACTION_DOWN, must add no request.
        pull(refresh, 200, false);
        release(refresh);
        assertEquals(Arrays.asList("true:", "true:"), page.requests);
        // The data arrives and BeeLoadDoneEvent, addressed by class name, ends the refresh; 300 ms
        // of idling lets the header go back.
        page.loadResult(rows, "c2");
        EventBus.getDefault().post(new BeeLoadDoneEvent(Page.class.getName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(refresh.isRefreshing());
        assertFalse(AppLauncher.visibleTexts(host).contains("正在刷新..."));

        // 5000 px reaches the end of the 3000 px list, and the further 100 px at the end must not
        // add a second request: exactly one "false:c2" follows.
        page.recyclerView.scrollBy(0, 5000);
        page.recyclerView.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("true:", "true:", "false:c2"), page.requests);

        // Shown and hidden at once, the loading page is still visible afterwards and only turns
        // GONE later, once its minimum time has passed.
        page.showLoading();
        page.hideLoading();
        View loading = page.getView().findViewById(R.id.dynamic_loading_page);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    /** A finger goes down on the view (unless it is down already) and moves down by the distance. */
    public static void pull(View layout, int distance, boolean down) {
        // All events of one gesture share the same timestamp.
        long now = SystemClock.uptimeMillis();
        if (down) {
            // The finger goes down at y 100, so distances are measured from there.
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        }
        // Moves go in 10 px steps from 110 to 100 + distance. For example, distance 200 gives 20
        // moves ending at y 300, and a distance under 10 sends none.
        for (int y = 110; y <= 100 + distance; y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // 50 ms of idling lets the header follow the finger before the caller checks the texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The finger goes up. */
    public static void release(View layout) {
        long now = SystemClock.uptimeMillis();
        // The up event is at y 300 whatever the pull length.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
        // 300 ms of idling lets the header settle and any refresh begin before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
