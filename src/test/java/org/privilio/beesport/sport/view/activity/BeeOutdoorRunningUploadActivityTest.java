/*
 * Drives a recorded outdoor run through its upload page. TestRuns writes a run of 2500 m in 850 s,
 * the page is opened through the URL dispatcher with that file name, and TestRuns.next hands over
 * each activity the app starts. One test saves the run, follows it to the publish page, posts a
 * unique thought and finds that thought as a row on the home's explore tab. The other discards the
 * run and checks that its file name leaves the uploader's list.
 */
package org.privilio.beesport.sport.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.maps.MapView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.feeds.view.activity.BeeSportFeedPublishActivity;
import org.privilio.beesport.sport.TestRuns;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A finished outdoor run's page shows its figures and route; saved, it goes to the publish page,
 * where the runner's thought goes up with the run and shows as a feed; discarded, it is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeOutdoorRunningUploadActivityTest {

    @Test
    public void finishedRunIsShownThenPublishedWithTheThoughtAsAFeed() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        Activity home = new AppLauncher().launch();
        TestUsers.login();
        // 2500 m over 850 s is what the page later shows as "2.50" km and "00:14:10", since 850 s
        // is 14 min 10 s.
        String name = TestRuns.recordRun(2500, 850);

        // what the run's end opens
        UrlDispatcher.open(String.format("%s?%s=%s&isIndoor=%s", PageRouter.Page.RUNNINGUPLOAD.getPath(), "fileName", name, false));
        // The link opened above reads path?fileName=<name>&isIndoor=false, so the page loads this
        // recorded file as an outdoor run.
        final Activity page = TestRuns.next();
        assertEquals(BeeOutdoorRunningUploadActivity.class, page.getClass());
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(page).containsAll(List.of("2.50", "00:14:10")));
        MapView map = (MapView) page.findViewById(R.id.amap);
        // One polyline: the whole route is drawn as a single line.
        assertEquals(1, map.getMap().getPolylines().size());
        // the start, the two kilometres and the end
        assertEquals(4, map.getMap().getMarkers().size());

        // "保存" is the save button, and tapping it opens the publish page.
        TestRuns.withText(page.getWindow().getDecorView(), "保存").performClick();
        final Activity publish = TestRuns.next();
        assertEquals(BeeSportFeedPublishActivity.class, publish.getClass());
        // the route comes in once the map's frame, laid out, is measured again
        ViewGroup frame = (ViewGroup) publish.findViewById(R.id.bee_photo_feed_outdoor_frame_layout_baseview);
        TestUsers.waitFor(() -> {
            frame.getChildAt(0).requestLayout();
            // Each poll lays out the frame's first child again and advances the main looper 20 ms,
            // and polling ends once the map view is inside the publish page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return publish.findViewById(R.id.amap) != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The nanoTime suffix keeps the thought unique, so the row found later belongs to this run
        // and not to one posted by an earlier test in the same JVM.
        String thought = "第一次跑完两公里半 " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.bee_feed_publish_content)).setText(thought);
        // The publish page's toolbar right action sends the run together with the thought.
        publish.findViewById(R.id.toolbar_right_action).performClick();

        // uploaded, the run's page opens; the thought shows in the feed list
        TestUsers.waitFor(() -> publish.isFinishing());
        ((View) home.findViewById(R.id.tabbar_title_explore).getParent()).performClick();
        // Runs the tab switch queued by the click before the feed row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FeedScreens.rowWith(home, thought).isShown());
    }

    @Test
    public void aDiscardedRunIsGoneFromThePhone() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        TestUsers.login();
        String name = TestRuns.recordRun(300, 100);
        RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
        // The recorded file is listed before the discard, so the last assertion shows that the
        // discard removed it.
        assertTrue(uploader.listActivityNames().contains(name));

        UrlDispatcher.open(String.format("%s?%s=%s&isIndoor=%s", PageRouter.Page.RUNNINGUPLOAD.getPath(), "fileName", name, false));
        final Activity page = TestRuns.next();
        // opened from the home, the page is not its task's first
        shadowOf(page).setIsTaskRoot(false);
        // On this page the toolbar's right action discards the run, but it asks first in a dialog
        // whose "确定" button confirms.
        page.findViewById(R.id.toolbar_right_action).performClick();
        TestRuns.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestUsers.waitFor(() -> page.isFinishing());
        // Waiting for the page to finish means the discard has run before the list is read again.
        assertFalse(uploader.listActivityNames().contains(name));
    }
}
