/*
 * Tests the settings page in two flows, each of which starts the app, logs in a fresh user and
 * opens the page by its route. The first flips the voice switch and checks the user preference it
 * writes. It then logs out through the confirm dialog and checks that a later API call fails. The
 * second shows that logout is refused while a run is marked active. It then ends the session
 * directly on the backend and checks that the next page opened lands on the guide.
 */
package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.login.BeeGuideActivity;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMyInforModel;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class BeeMySysConfigActivityTest {

    /**
     * The settings page (bee://my/sysconfig): the voice switch turns the run's voice off and on;
     * logging out, once confirmed, ends the session on the server and clears the user.
     */
    @Test
    public void voiceSwitchAndLogout() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        BeeMySysConfigActivity settings = TestUsers.open(PageRouter.Page.SYSCONFIG.getPath(), BeeMySysConfigActivity.class);

        SwitchButton voice = (SwitchButton) settings.findViewById(R.id.bee_sysconfig_voice_btn);
        // Turning the switch off stores "close" under the user's isCloseVoice key; turning it back
        // on leaves the key blank rather than storing another value.
        voice.performClick();
        assertFalse(voice.isChecked());
        assertEquals("close", PreferenceStore.getUser(UserPrefKeys.isCloseVoice));
        voice.performClick();
        assertTrue(StringUtil.isBlank(PreferenceStore.getUser(UserPrefKeys.isCloseVoice)));

        settings.findViewById(R.id.bee_sysconfig_loginout_baseview).performClick();
        // The tap on the row only opens the bottom dialog; the logout happens once its confirm
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_bottom_dialog_confim_button).performClick();
        waitFor(() -> !BeeUserManager.getCurrentUser().isLogined());
        // A profile request made after logout must end in an error and deliver no value, which
        // shows the old session is gone.
        TestSubscriber<BeeApiMyInforModel> profile = new TestSubscriber<>();
        ManagerBus.getManager(MyApi.class).getMyInfo(profile);
        waitFor(() -> profile.getOnErrorEvents().size());
        profile.assertNoValues();
    }

    /**
     * During a run the logout is refused; a session the server has ended (a call answered 401)
     * logs the user out, and the guide opens to log in again.
     */
    @Test
    public void logoutWaitsForTheRunAndAnEndedSessionLeadsToTheGuide() throws Exception {
        TestUsers.startApp();
        long userId = TestUsers.login();
        BeeMySysConfigActivity settings = TestUsers.open(PageRouter.Page.SYSCONFIG.getPath(), BeeMySysConfigActivity.class);
        BeeSportTracker.keepAlive = true; // what a run in progress keeps set
        // keepAlive is static and outlives this test, so it is reset in finally even when the
        // assertion fails.
        try {
            settings.findViewById(R.id.bee_sysconfig_loginout_baseview).performClick();
            assertEquals("请先结束跑步,再退出登陆!", ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(R.id.bee_common_dialog_message_textview)).getText().toString());
        } finally {
            BeeSportTracker.keepAlive = false;
        }
        // The refused logout must leave the user logged in.
        assertTrue(BeeUserManager.getCurrentUser().isLogined());

        // the session ends on the server (as when it expires)
        HttpURLConnection end = (HttpURLConnection) new URL(BackendStandIn.start().url() + "/access/logout").openConnection();
        end.setRequestMethod("POST");
        end.setRequestProperty("X-UID", String.valueOf(userId));
        assertEquals(200, end.getResponseCode());
        // Opening the messages page makes a call with the ended session; the next activity started
        // must be the guide, and the user is then found logged out.
        UrlDispatcher.open(PageRouter.Page.MSG.getPath());
        assertEquals(BeeGuideActivity.class, new AppLauncher().follow().getClass());
        waitFor(() -> !BeeUserManager.getCurrentUser().isLogined());
    }
}
