package org.privilio.beesport.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.BeeHomeActivity;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.view.activity.login.BeeGuideActivity;
import org.privilio.beesport.base.view.ui.dialog.LoginDialog;
import org.privilio.beesport.base.view.activity.webpage.BeeWebPageActivity;
import org.privilio.beesport.explore.view.activity.BeeExploreDetailActivity;
import org.privilio.beesport.feeds.view.activity.BeeHotTopicsListActivity;
import org.privilio.beesport.my.view.activity.BeeMyAboutActivity;
import org.privilio.beesport.sport.view.activity.BeeRunningConfigActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A bee:// link tapped outside the running app: the launcher takes it and opens its page, for a
 * page of each host; a link to no page leaves the user where they were, and a page that needs a
 * user, without one, leads to the guide and its login dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeLoadingActivityLinkTest {

    @Test
    public void linkOpensItsPageFromOutsideTheApp() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        TestUsers.login();
        assertEquals(BeeWebPageActivity.class, launcher.open("bee://common/webpage?url=" + Uri.encode("http://pages.example/a.html")).getClass());
        assertEquals(BeeHotTopicsListActivity.class, launcher.open("bee://feed/hottopic").getClass());
        assertEquals(BeeMyAboutActivity.class, launcher.open("bee://my/about").getClass());
        assertEquals(BeeRunningConfigActivity.class, launcher.open("bee://sport/config").getClass());
        assertEquals(BeeExploreDetailActivity.class, launcher.open("bee://discovery/article?id=3").getClass());
    }

    @Test
    public void linkToNoPageLeavesTheUserWhereTheyWereAndAPageForUsersAsksForALogin() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        BeeUserManager.clearLoginState();
        AppLauncher launcher = new AppLauncher();
        Activity home = launcher.launch();
        assertEquals(BeeHomeActivity.class, home.getClass());
        assertEquals(home, launcher.open("bee://common/nopage"));

        // the messages need a user: the guide comes, whose other logins are in the login dialog
        Activity guide = launcher.open("bee://my/msg");
        assertEquals(BeeGuideActivity.class, guide.getClass());
        guide.findViewById(R.id.bee_guide_other_login_tv).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(LoginDialog.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.bee_guide_login_weibo).getVisibility());
        login.findViewById(R.id.bee_guide_login_dialog_cancel).performClick();
        assertFalse(login.isShowing());
        assertFalse(guide.isFinishing());
    }
}
