package org.privilio.beesport.base.manager.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.my.view.activity.BeeMyFeedBackActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A push message, as the push service hands it to the app's GTIntentService: one for Android with
 * a link opens that page and shows the message count on the "my" tab; one for another platform is
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeePushManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linkMessageOpensItsPageAndOtherPlatformsAreDropped() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        Activity home = new AppLauncher().launch();
        View dot = home.findViewById(R.id.tabbar_icon_my_button_dot);

        deliver("{\"platform\":\"iOS\",\"pushType\":\"0\",\"msgCount\":3,\"link\":\"bee://common/feedback\"}");
        Thread.sleep(300); // the page would open from another thread
        assertNull(shadowOf(app).getNextStartedActivity());

        deliver("{\"platform\":\"Android,iOS\",\"pushType\":\"0\",\"msgCount\":3,\"link\":\"bee://common/feedback\"}");
        Intent opened = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(BeeMyFeedBackActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    /** Hands the payload to the push stand-in, which starts the registered service with it. */
    private void deliver(String payload) throws Exception {
        assertTrue(PushManager.getInstance().deliver(app, payload.getBytes("UTF-8")));
        Intent start = shadowOf(app).getNextStartedService();
        assertFalse(start == null);
        Robolectric.buildService(BeePushManager.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
