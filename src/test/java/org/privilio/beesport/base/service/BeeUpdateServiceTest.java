package org.privilio.beesport.base.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A forced update published on the backend: the home screen's check (off Wi-Fi) offers it; the
 * user's "立即升级" starts the download, which stores the package, tells the user in the
 * notification and offers to install it. A package the server does not serve ends in the
 * notification's failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeUpdateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BackendStandIn backend = BackendStandIn.start();

    @Test
    public void publishedUpdateIsOfferedDownloadedAndOfferedForInstall() throws Exception {
        byte[] apk = "PK\3\4 a new BeeSport".getBytes("UTF-8");
        backend.release("9.9.1", "修复了一些问题", true, apk);
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();

        Dialog offer = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.bee_rich_dialog_right_button).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BeeUpdateService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(BeeUpdateService.class, start).create().startCommand(0, 1);
        Notification done = waitFor(() -> notification("下载完成"));
        assertTrue(done.contentIntent != null);
        assertArrayEquals(apk, Files.readAllBytes(new File(StoragePathUtil.getExternalCacheDirPath(), "BeeSport.apk").toPath()));
        assertEquals("9.9.1", PreferenceStore.getDefault(UserPrefKeys.downloadAppVersion));
        Dialog install = waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertTrue(BeeUpdateService.isAppExists("9.9.1"));

        // the notification's "删除文件" drops the package
        new BeeDownloadReceiver().onReceive(app, new Intent("org.117sport.download_action").putExtra("action", 2));
        assertFalse(BeeUpdateService.isAppExists("9.9.1"));
        install.dismiss();

        backend.release("9.9.2", "又一版", true, null);
        Intent missing = new Intent(app, BeeUpdateService.class).putExtra("apkUrl", backend.url() + "/beesport-resources/releases/BeeSport-9.9.2.apk");
        Robolectric.buildService(BeeUpdateService.class, missing).create().startCommand(0, 1);
        waitFor(() -> notification("下载失败"));
    }

    /** The update's notification (id 1020) if it has that title. */
    private Notification notification(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1020);
        return notification != null && title.equals(shadowOf(notification).getContentTitle().toString()) ? notification : null;
    }
}
