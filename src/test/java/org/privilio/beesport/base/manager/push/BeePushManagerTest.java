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
import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.event.BeeMsgEvent;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.my.view.activity.BeeMyFeedBackActivity;
import org.privilio.beesport.my.view.activity.BeeMySysConfigActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A push message, as the push service hands it to the app's GTIntentService: one for Android with
 * a link opens that page and shows the message count on the "my" tab; one for another platform is
 * dropped, one of a type the app doesn't know opens nothing; the command "log" uploads the app's
 * local log. The user's push alias is bound at login and released at logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeePushManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linkMessageOpensItsPageAndOtherPlatformsAreDropped() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        Activity home = new AppLauncher().launch();
        // the dot as the push's count reaches the home (the server's count, asked for by the home
        // a few seconds after it opens, may set it again later)
        DotWatcher watcher = new DotWatcher(home.findViewById(R.id.tabbar_icon_my_button_dot), 3);
        EventBus.getDefault().register(watcher);

        deliver("{\"platform\":\"iOS\",\"pushType\":\"0\",\"msgCount\":3,\"link\":\"bee://common/feedback\"}");
        Thread.sleep(300); // the page would open from another thread
        assertNull(shadowOf(app).getNextStartedActivity());

        deliver("{\"platform\":\"Android,iOS\",\"pushType\":\"0\",\"msgCount\":3,\"link\":\"bee://common/feedback\"}");
        Intent opened = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(BeeMyFeedBackActivity.class.getName(), opened.getComponent().getClassName());
        waitFor(() -> watcher.shown);
        EventBus.getDefault().unregister(watcher);
    }

    /** Whether the dot shows as an event of that count is handled on the main thread. */
    public static class DotWatcher {
        private final View dot;
        private final int count;
        public volatile boolean shown;

        public DotWatcher(View dot, int count) {
            this.dot = dot;
            this.count = count;
        }

        public void onEventMainThread(BeeMsgEvent event) {
            shown |= event.getMsgCount() == count && dot.getVisibility() == View.VISIBLE;
        }
    }

    @Test
    public void logCommandUploadsTheLocalLogAndTheAliasFollowsTheLogin() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        TestUsers.startApp();
        long userId = TestUsers.login();
        assertEquals("u" + userId, PushManager.getInstance().getAlias());

        deliver("{\"platform\":\"Android\",\"pushType\":\"9\",\"msgCount\":1,\"link\":\"bee://common/feedback\"}");
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedActivity());

        // what the app logged is in the local log the command uploads
        String marker = "push log " + System.nanoTime();
        Logger.error("push", marker);
        File local = new File(StoragePathUtil.getLogsDirPath(), "local.txt");
        waitFor(() -> local.exists() && new String(Files.readAllBytes(local.toPath()), "UTF-8").contains(marker));
        Set<String> before = backend.stored("type3/").keySet();
        deliver("{\"platform\":\"Android\",\"pushType\":\"1\",\"cmd\":\"log\"}");
        waitFor(() -> {
            for (Map.Entry<String, byte[]> log : backend.stored("type3/").entrySet()) {
                if (!before.contains(log.getKey()) && gunzip(log.getValue()).contains(marker)) {
                    return true;
                }
            }
            return false;
        });

        BeeMySysConfigActivity settings = TestUsers.open(PageRouter.Page.SYSCONFIG.getPath(), BeeMySysConfigActivity.class);
        settings.findViewById(R.id.bee_sysconfig_loginout_baseview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_bottom_dialog_confim_button).performClick();
        waitFor(() -> PushManager.getInstance().getAlias() == null);
    }

    private static String gunzip(byte[] data) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(in.readAllBytes(), "UTF-8");
        }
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
