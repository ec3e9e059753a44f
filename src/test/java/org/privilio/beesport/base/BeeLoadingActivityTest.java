/*
 * Checks a first launch with no preference seeded: the launcher completes the app's setup and ends
 * on the guide screen, which shows its enter button.
 */
package org.privilio.beesport.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.base.view.activity.login.BeeGuideActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeLoadingActivityTest {

    @Test
    public void firstLaunchSetsUpAndShowsTheGuide() throws Exception {
        Activity screen = new AppLauncher().launch();

        assertEquals(BeeGuideActivity.class, screen.getClass());
        // The setup flag must already be set by the time the guide is shown.
        assertTrue(AppConfig.getBase().isSetupComplete());
        assertTrue(AppLauncher.visibleTexts(screen).contains("进入应用"));
    }
}
