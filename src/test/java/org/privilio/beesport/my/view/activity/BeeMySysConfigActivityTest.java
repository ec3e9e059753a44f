package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMyInforModel;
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
        voice.performClick();
        assertFalse(voice.isChecked());
        assertEquals("close", PreferenceStore.getUser(UserPrefKeys.isCloseVoice));
        voice.performClick();
        assertTrue(StringUtil.isBlank(PreferenceStore.getUser(UserPrefKeys.isCloseVoice)));

        settings.findViewById(R.id.bee_sysconfig_loginout_baseview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_bottom_dialog_confim_button).performClick();
        waitFor(() -> !BeeUserManager.getCurrentUser().isLogined());
        TestSubscriber<BeeApiMyInforModel> profile = new TestSubscriber<>();
        ManagerBus.getManager(MyApi.class).getMyInfo(profile);
        waitFor(() -> profile.getOnErrorEvents().size());
        profile.assertNoValues();
    }
}
