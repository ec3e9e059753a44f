package org.privilio.beesport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.my.view.home.MyFragment;
import org.privilio.beesport.rnlib.ReactFragment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeHomeActivityTest {

    /** A later launch: the launcher has marked the app as launched before. */
    private Activity laterLaunch() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        return new AppLauncher().launch();
    }

    @Test
    public void laterLaunchShowsTheTabBarAndTheFirstTab() throws Exception {
        Activity home = laterLaunch();

        assertEquals(BeeHomeActivity.class, home.getClass());
        assertTrue(AppLauncher.visibleTexts(home).containsAll(List.of("首页", "发现", "商城", "我的")));
        Fragment first = home.getFragmentManager().findFragmentByTag("home");
        assertTrue(first instanceof ReactFragment);
        assertTrue(first.isVisible());
    }

    @Test
    public void tappingTheMyTabShowsItsPageInsteadOfTheFirstTab() throws Exception {
        Activity home = laterLaunch();

        ((View) home.findViewById(R.id.tabbar_title_my).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment my = home.getFragmentManager().findFragmentByTag("my");
        assertTrue(my instanceof MyFragment);
        assertTrue(my.isVisible());
        assertFalse(home.getFragmentManager().findFragmentByTag("home").isVisible());
        assertTrue(AppLauncher.visibleTexts(home).contains("我 的"));
    }
}
