/*
 * Reaches the About page from the settings page the way a user would, then checks three things.
 * The channel text is shown, the update check toasts at once, and a long press on the QR picture
 * writes a file whose path is read back from the toast. Storage permission is granted on the
 * application shadow before the long press.
 */
package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.util.Permissions;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeeMyAboutActivityTest {

    /**
     * About (from the settings): the version and channel; checking for an update says there is
     * none; a long press on the QR picture saves it.
     */
    @Test
    public void showsTheVersionChecksForUpdatesAndSavesTheQrPicture() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        BeeMySysConfigActivity settings = TestUsers.open(PageRouter.Page.SYSCONFIG.getPath(), BeeMySysConfigActivity.class);
        ((View) settings.findViewById(R.id.bee_sysconfig_about_imageview).getParent()).performClick();
        Activity about = new AppLauncher().follow();
        assertEquals(BeeMyAboutActivity.class, about.getClass());
        // The channel id is shown with a leading "@".
        assertTrue(AppLauncher.visibleTexts(about).contains("@" + AppConfig.getChannelId()));

        about.findViewById(R.id.bee_about_app_version_textview).performClick();
        // No waitFor: the toast is already shown when the click returns.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // Granted first, so the long press saves without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.STORAGE);
        about.findViewById(R.id.wechat_img).performLongClick();
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast is the prefix followed by the saved path; cutting off the prefix gives the
        // file, which must exist with content. The toast text is the failure message.
        assertTrue(saved, saved.startsWith("图片已保存至") && new File(saved.substring("图片已保存至".length())).length() > 0);
    }
}
