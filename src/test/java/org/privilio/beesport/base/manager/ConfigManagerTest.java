package org.privilio.beesport.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.cache.DiskCache;
import org.privilio.beesport.base.constant.ConfigKeys;
import org.privilio.beesport.rnlib.ReactPageActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The remote configs the backend's operators set reach the app when it becomes active (fetched
 * at most every 30 s), override the bundled ones and are kept for the next start: a React page
 * the config lists opens without its navigation bar, another keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ConfigManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void remoteConfigOverridesAndIsKept() throws Exception {
        String listed = "RaceMapPage" + System.nanoTime();
        String pages = "[\"" + listed + "\"]";
        BackendStandIn.start().config("hideNavbarRNPages", pages);
        new AppLauncher().launch();
        // the fetch that becoming active started, or the next one once 30 s have passed
        for (int i = 0; i < 400 && !pages.equals(ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.HIDE_NAV_BAR_RN_PAGES)); i++) {
            ConfigManager.getInstance().fetchRemote();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(pages, ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.HIDE_NAV_BAR_RN_PAGES));
        assertEquals("10", ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.MIN_STATISTIC_NUMBER));

        assertEquals(View.GONE, page(listed).findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, page("TeamPage").findViewById(R.id.toolbar).getVisibility());
        for (int i = 0; i < 100 && !String.valueOf(DiskCache.getValue(ConfigKeys.appConfig, true)).contains(listed); i++) {
            Thread.sleep(50);
        }
        assertTrue(DiskCache.getValue(ConfigKeys.appConfig, true).contains(listed));
    }

    private Activity page(String name) {
        return Robolectric.buildActivity(ReactPageActivity.class, new Intent(app, ReactPageActivity.class).putExtra("pageName", name)).setup().get();
    }
}
