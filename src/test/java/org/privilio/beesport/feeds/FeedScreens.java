package org.privilio.beesport.feeds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.BeeLoadingActivity;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseParamModel;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * For the tests of the feed screens: feeds published through the app's FeedApi (as another user
 * would have done), the screen the app asked for started as the system would, and a list
 * scrolled to the row that shows a text.
 */
public final class FeedScreens {

    private FeedScreens() {
    }

    /**
     * The app set up by its start screen (as BeePhoneLoginActivityTest does), with a new user
     * logged in, and the screen the start led to. Returns the user's id.
     */
    public static long appWithUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an installed app is signed; the device info the app sends reads the signature
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        BackendStandIn.start();
        Robolectric.buildActivity(BeeLoadingActivity.class).setup();
        TestUsers.waitFor(() -> AppConfig.getBase().isSetupComplete());
        long userId = TestUsers.login();
        // the screen the start led to (the guide on a first launch) is the one the routes open from
        startNext();
        return userId;
    }

    /** Publishes a feed as the logged-in user; returns it as the server gave it back. */
    public static BeeApiFeedItemResultModel publish(String content, String topic, String... images) throws Exception {
        BeeApiFeedPublishParamModel param = new BeeApiFeedPublishParamModel(1, new ArrayList<>(Arrays.asList(images)), content);
        param.setTopic(topic);
        TestSubscriber<BeeApiFeedItemResultModel> done = new TestSubscriber<>();
        ManagerBus.getManager(FeedApi.class).publishFeed(param).subscribe(done);
        TestUsers.waitFor(() -> done.getValueCount() + done.getOnErrorEvents().size());
        done.assertNoErrors();
        return done.getOnNextEvents().get(0);
    }

    /** The logged-in user praises the feed. */
    public static void praise(long feedId) throws Exception {
        BeeApiPraiseParamModel praise = new BeeApiPraiseParamModel();
        praise.setFeedId(feedId);
        praise.setPraise(true);
        TestSubscriber<BeeApiEmptyResultModel> praised = new TestSubscriber<>();
        ManagerBus.getManager(FeedApi.class).praise(praised, praise);
        TestUsers.waitFor(() -> praised.getCompletions());
    }

    /** Starts the screen the app asked for last, as the system would. */
    public static Activity startNext() throws Exception {
        Intent next = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
        // it opens over the screen that asked for it, in the same task
        shadowOf(controller.get()).setIsTaskRoot(false);
        Activity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Scrolls the screen's list until a row shows the text (waiting for it to load, and swiping on
     * at the end of what is loaded); returns that row.
     */
    public static View rowWith(Activity screen, String text) throws Exception {
        return TestUsers.waitFor(() -> {
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.bee_common_recyclerview);
            for (int position = 0; list != null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (textsOf(list.getChildAt(i)).contains(text) && AppLauncher.visibleTexts(screen).contains(text)) {
                        return list.getChildAt(i);
                    }
                }
            }
            if (list != null) {
                drag(list, 300, 100);
            }
            return null;
        });
    }

    /** The user's finger drawn over the view from one height to another. */
    public static void drag(View view, int fromY, int toY) {
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * step, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Taps the shown view with the text (or the row around it) in the screen or in its last dialog. */
    public static void tap(Activity screen, String text) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // the tap reaches the view that takes it: the text's own, a row around it, or a cell of a grid
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) view.getParent();
            int position = grid.getPositionForView(view);
            grid.performItemClick(view, position, grid.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String textsOf(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            texts.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(textsOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
