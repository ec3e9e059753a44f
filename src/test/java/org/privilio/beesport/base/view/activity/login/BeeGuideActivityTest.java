/*
 * Each test starts from a fresh guide screen: setup signs the package, sets the scoped voice
 * preference to false, clears the login and launches the app, which must land on BeeGuideActivity.
 * The Weibo sign-in is steered by the system property named WEIBO_ACCOUNT. Left unset, the sign-in
 * is refused; given a unique value, it succeeds. Teardown clears the property so later tests start
 * refused. otherLogin opens the dialog, checks that the WeChat option is hidden and taps the
 * chosen platform.
 */
package org.privilio.beesport.base.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.BeeHomeActivity;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guide of a first launch: "enter app" goes home without a user; the other-login dialog signs
 * in through the sign-in SDK and the backend, or stays on the guide when the SDK refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class BeeGuideActivityTest {

    private static final String WEIBO_ACCOUNT = "beesport.share.login.SinaWeibo";

    private Activity guide;

    @Before
    public void firstLaunch() throws Exception {
        // a first launch without a user, whatever ran before in this JVM
        BeePhoneLoginActivityTest.signed();
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "false");
        // The login is cleared after the defaults are set, so the launch lands on the guide even
        // if an earlier test logged in.
        BeeUserManager.clearLoginState();
        guide = new AppLauncher().launch();
        assertEquals(BeeGuideActivity.class, guide.getClass());
    }

    @After
    public void noAccount() {
        System.clearProperty(WEIBO_ACCOUNT);
    }

    @Test
    public void enterAppGoesHome() {
        guide.findViewById(R.id.guide_enter_app_btn).performClick();

        assertTrue(guide.isFinishing());
        // The guide starts home itself with no user signed in.
        assertEquals(BeeHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherLoginSignsInWithTheAccountTheSdkGives() throws Exception {
        // The user id before any login, compared at the end to show a new account was signed in.
        final long before = BeeUserManager.getCurrentUser().getUserId();
        // refused by the SDK: the guide stays, usable again
        otherLogin(R.id.bee_guide_login_weibo);
        // The progress bar going INVISIBLE marks the refused attempt as over.
        TestUsers.waitFor(() -> guide.findViewById(R.id.guide_progressbar).getVisibility() == View.INVISIBLE);
        assertFalse(guide.isFinishing());
        // The login area is clickable again, so the guide can be used after the refusal.
        assertTrue(guide.findViewById(R.id.guide_login_area).isClickable());

        // The nanoTime part makes a new account on each run, so its id differs from the one held
        // before.
        System.setProperty(WEIBO_ACCOUNT, "wb" + System.nanoTime() + ":微博用户:token");
        otherLogin(R.id.bee_guide_login_weibo);
        // A successful sign-in finishes the guide; until then waitFor keeps polling.
        TestUsers.waitFor(guide::isFinishing);
        assertTrue(BeeUserManager.getCurrentUser().isLogined());
        assertTrue(BeeUserManager.getCurrentUser().getUserId() != before);
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(BeeHomeActivity.class.getName(), home.getComponent().getClassName());
    }

    private void otherLogin(int platform) {
        guide.findViewById(R.id.bee_guide_other_login_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.bee_guide_login_wechat).getVisibility());
        dialog.findViewById(platform).performClick();
    }
}
