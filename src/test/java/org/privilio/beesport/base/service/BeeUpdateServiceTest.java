/*
 * Walks published updates through the home screen and BeeUpdateService in one test. Its stages
 * share the backend, the notification under id 1020 and the downloaded package file. Each stage
 * publishes a release, starts the service from the intent the app produced or from one built by
 * hand with an apkUrl extra, and waits for the notification or file it should leave. The stalled
 * stage runs its own loopback HttpServer, which sends part of the body and then blocks on a latch
 * until the finally block releases it. The last stage switches the shadowed network to Wi-Fi and
 * relaunches the home screen.
 */
package org.privilio.beesport.base.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A forced update published on the backend: the home screen's check (off Wi-Fi) offers it; the
 * user's "立即升级" starts the download, which stores the package, tells the user in the
 * notification and offers to install it. A package the server does not serve ends in the
 * notification's failure. On Wi-Fi the home screen downloads the update without asking or
 * notifying; the notification's "取消下载" stops a running download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeUpdateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * As a field, the backend is started before the test body publishes its first release.
     */
    private final BackendStandIn backend = BackendStandIn.start();

    @Test
    public void publishedUpdateIsOfferedDownloadedOrCancelledAndTakenSilentlyOnWifi() throws Exception {
        // These bytes are later compared with the stored file byte for byte.
        byte[] apk = "PK\3\4 a new BeeSport".getBytes("UTF-8");
        backend.release("9.9.1", "修复了一些问题", true, apk);
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();

        // The offer is the latest dialog once the home screen's check has run.
        Dialog offer = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.bee_rich_dialog_right_button).performClick();
        // Robolectric records started services without running them, so the intent is read back
        // here and the service is built by hand below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BeeUpdateService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(BeeUpdateService.class, start).create().startCommand(0, 1);
        Notification done = waitFor(() -> notification("下载完成"));
        assertTrue(done.contentIntent != null);
        // The package is expected under this fixed name in the external cache directory and must
        // equal the published bytes exactly.
        File apkFile = new File(StoragePathUtil.getExternalCacheDirPath(), "BeeSport.apk");
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        assertEquals("9.9.1", PreferenceStore.getDefault(UserPrefKeys.downloadAppVersion));
        // The install offer is taken as the newest dialog that is not the update offer and is
        // showing.
        Dialog install = waitFor(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertTrue(BeeUpdateService.isAppExists("9.9.1"));

        // the notification's "删除文件" drops the package
        new BeeDownloadReceiver().onReceive(app, new Intent("org.117sport.download_action").putExtra("action", 2));
        // After the delete action, the same version no longer counts as present.
        assertFalse(BeeUpdateService.isAppExists("9.9.1"));
        install.dismiss();

        // Published with null package bytes, so the hand-built url below asks for a file the
        // server does not serve.
        backend.release("9.9.2", "又一版", true, null);
        // The url names the 9.9.2 file on the backend and skips the home screen's offer entirely.
        Intent missing = new Intent(app, BeeUpdateService.class).putExtra("apkUrl", backend.url() + "/beesport-resources/releases/BeeSport-9.9.2.apk");
        Robolectric.buildService(BeeUpdateService.class, missing).create().startCommand(0, 1);
        waitFor(() -> notification("下载失败"));

        // a server that sends half of the package and then waits
        CountDownLatch stalled = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the url is built.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            // The declared length is 100000 bytes, but only 50000 are written, so the client keeps
            // waiting for the rest and the download stays running.
            exchange.sendResponseHeaders(200, 100000);
            exchange.getResponseBody().write(new byte[50000]);
            exchange.getResponseBody().flush();
            try {
                // Holds the response open for up to 10 seconds, or until the finally block counts
                // the latch down.
                stalled.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        slow.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + slow.getAddress().getPort() + "/BeeSport.apk";
            Robolectric.buildService(BeeUpdateService.class, new Intent(app, BeeUpdateService.class).putExtra("apkUrl", url)).create().startCommand(0, 1);
            // Waits for the progress notification that carries an action, since the cancel button
            // is what comes next.
            Notification running = waitFor(() -> {
                Notification shown = notification("温馨提醒");
                return shown != null && shown.actions != null ? shown : null;
            });
            assertEquals("取消下载", running.actions[0].title.toString());
            // Broadcasting the action's saved intent acts like a tap on the cancel button.
            app.sendBroadcast(shadowOf(running.actions[0].actionIntent).getSavedIntent());
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling removes notification 1020.
            waitFor(() -> shadowOf(manager).getNotification(1020) == null);
            // The pause and second check show that the notification stays gone, not just that it
            // vanished once.
            Thread.sleep(200);
            assertNull(shadowOf(manager).getNotification(1020));
        } finally {
            // Runs even when an assert fails, so the handler thread is released and the server
            // stops.
            stalled.countDown();
            slow.stop(0);
        }

        // on Wi-Fi the home screen takes the update without asking, and shows no notification
        byte[] summer = "PK\3\4 summer".getBytes("UTF-8");
        backend.release("9.9.3", "夏季版", true, summer);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is shadowed in before relaunching, so the next check runs on
        // Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Closing and launching again makes the home screen check once more, now against release
        // 9.9.3.
        launcher.close();
        launcher.launch();
        Intent silent = waitFor(() -> shadowOf(app).getNextStartedService());
        // The home screen marks this service start as silent.
        assertTrue(silent.getBooleanExtra("silent", false));
        Robolectric.buildService(BeeUpdateService.class, silent).create().startCommand(0, 1);
        // The same file name is reused, so its content must now equal the 9.9.3 bytes.
        waitFor(() -> apkFile.exists() && Arrays.equals(summer, Files.readAllBytes(apkFile.toPath())));
        // No completion notification is posted for this download.
        assertNull(notification("下载完成"));
    }

    /** The update's notification (id 1020) if it has that title. */
    private Notification notification(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads only the notification under id 1020 and returns null when it is absent or has
        // another title.
        Notification notification = shadowOf(manager).getNotification(1020);
        return notification != null && title.equals(shadowOf(notification).getContentTitle().toString()) ? notification : null;
    }
}
