/*
 * Drives the launched home screen under Robolectric at a fixed 360x640 dp screen size. laterLaunch
 * seeds a preference and starts the app through AppLauncher, which here lands on BeeHomeActivity.
 * The tests check that the tab bar shows the first tab and that tapping a tab swaps the visible
 * fragment. They also follow the "+" sheet to the running screen and check how a link's query and
 * the caller's extras reach the started intent. Each step that posts work to the main looper is
 * followed by idling it or by TestUsers.waitFor before asserting.
 */
package org.privilio.beesport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.my.view.home.MyFragment;
import org.privilio.beesport.rnlib.ReactFragment;
import org.privilio.beesport.sport.view.activity.BeeRunningProcessDelegateActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeHomeActivityTest {

    /** A later launch: the launcher has marked the app as launched before. */
    private Activity laterLaunch() throws Exception {
        // Without this preference the launcher ends on the guide screen instead, as
        // BeeLoadingActivityTest shows for a first launch.
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        return new AppLauncher().launch();
    }

    @Test
    public void laterLaunchShowsTheTabBarAndTheFirstTab() throws Exception {
        Activity home = laterLaunch();

        assertEquals(BeeHomeActivity.class, home.getClass());
        // containsAll checks only that all four tab titles are on screen, not their order.
        assertTrue(AppLauncher.visibleTexts(home).containsAll(List.of("首页", "发现", "商城", "我的")));
        // The first tab's fragment is looked up by its tag, so a renamed tag fails here with a
        // null.
        Fragment first = home.getFragmentManager().findFragmentByTag("home");
        assertTrue(first instanceof ReactFragment);
        assertTrue(first.isVisible());
    }

    @Test
    public void tappingTheMyTabShowsItsPageInsteadOfTheFirstTab() throws Exception {
        Activity home = laterLaunch();

        ((View) home.findViewById(R.id.tabbar_title_my).getParent()).performClick();
        // Idling runs the fragment transaction the click queued, so the checks below see the
        // switched tab.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment my = home.getFragmentManager().findFragmentByTag("my");
        assertTrue(my instanceof MyFragment);
        assertTrue(my.isVisible());
        // The home fragment must still be found by tag (a null here would throw), so switching
        // hides it rather than removing it.
        assertFalse(home.getFragmentManager().findFragmentByTag("home").isVisible());
        // The selected tab's title is expected with a space, unlike the plain title checked in the
        // first test.
        assertTrue(AppLauncher.visibleTexts(home).contains("我 的"));
    }

    @Test
    public void plusSheetOutdoorRunReachesTheRunningWayWithItsType() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.launch();

        // the "+" sheet, as the home page's run button and the web pages open it
        UrlDispatcher.open("bee://common/start");
        // follow() brings up the activity that the dispatched route started.
        Activity start = launcher.follow();
        assertEquals(BeeStartActivity.class, start.getClass());
        start.findViewById(R.id.bee_start_goto_sport_baseview).performClick();
        // withText returns null when no view shows this text, so a renamed entry fails with a
        // NullPointerException on the click.
        withText(start.getWindow().getDecorView(), "户外跑").performClick();

        // The start of the running screen reaches the application only after main-looper work, so
        // waitFor polls it for up to 10 s.
        Intent running = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BeeRunningProcessDelegateActivity.class.getName(), running.getComponent().getClassName());
        assertEquals("outdoor_run", running.getStringExtra("type"));
    }

    @Test
    public void linkQueryArrivesDecodedOnceAndTheCallersExtrasStay() throws Exception {
        laterLaunch();
        Bundle extras = new Bundle();
        extras.putString("type", "indoor_run");

        // The query asks for type outdoor_run while the caller's extras ask for indoor_run.
        UrlDispatcher.open("bee://sport/running?type=outdoor_run&nickName=%E5%B0%8F%20%E8%9C%9C%2520", extras);

        Intent running = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The query is decoded exactly once: %2520 must arrive as the literal %20, and a second
        // decode would turn it into a space.
        assertEquals("小 蜜%20", running.getStringExtra("nickName"));
        // The caller's extra wins over the query parameter with the same name.
        assertEquals("indoor_run", running.getStringExtra("type"));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null; for a view that is not a ViewGroup the loop condition fails at once.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
