package org.privilio.beesport.base.manager.http.subscriber;

import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A list page whose first load fails shows its error page with the reason: with the server out of
 * reach, the feed tab says the network can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ErrorSubscriberTest {

    @Test
    public void unreachableServerShowsTheNetworkErrorPage() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        Activity home = new AppLauncher().launch();
        System.setProperty(BackendStandIn.SETTING, "http://no-such-host.invalid");
        try {
            ((View) home.findViewById(R.id.tabbar_title_explore).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(() -> AppLauncher.visibleTexts(home).contains("无法连接到网络，请检查网络连接"));
        } finally {
            BackendStandIn.start();
        }
    }
}
