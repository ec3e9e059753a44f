package org.privilio.beesport.base.util.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.sport.view.activity.BeeRunningConfigActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The run settings' keep-alive row: with no ROM rule known, the app still asks to be spared the
 * battery optimization while it is not; the row opens the system's prompt, and goes once the app
 * is exempt. The auto-start row shows only for a ROM rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeKeepAliveManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryOptimizationPromptUntilExempt() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        // the manager is the process's; in a JVM shared with other tests it may hold an earlier
        // test's application
        Field context = BeeKeepAliveManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(BeeKeepAliveManager.getInstance(), app);
        BeeKeepAliveManager.getInstance().refresh();

        UrlDispatcher.open("bee://sport/config");
        Activity settings = Robolectric.buildActivity(BeeRunningConfigActivity.class, waitFor(() -> shadowOf(app).getNextStartedActivity())).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.auto_start).getVisibility());
        View keepAlive = settings.findViewById(R.id.alive_keep);
        assertEquals(View.VISIBLE, keepAlive.getVisibility());
        keepAlive.performClick();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, prompt.getAction());
        assertEquals("package:" + app.getPackageName(), prompt.getDataString());

        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        BeeKeepAliveManager.getInstance().refresh();
        assertFalse(BeeKeepAliveManager.getInstance().hasKeepAliveRule());
    }
}
