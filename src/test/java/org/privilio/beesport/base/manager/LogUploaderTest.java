/*
 * Checks that a run log left on disk is uploaded gzipped once the home screen has waited 5 s. The
 * test writes a log named "<userId>_<name>" into the run folder and swaps Rx's computation
 * scheduler for a TestScheduler so the wait passes instantly. It then opens the home page by its
 * route and advances the clock. Finally it polls the backend for the stored object and compares
 * it, unzipped, with what was written.
 */
package org.privilio.beesport.base.manager;

import static org.junit.Assert.assertEquals;
import static org.privilio.beesport.TestUsers.waitFor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.BeeHomeActivity;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The log an earlier run left (named "<userId>_<name>" in the run folder) is uploaded, gzipped,
 * 5 s after the home screen comes up: the bucket serves it under run_logs/<userId % 100>/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LogUploaderTest {

    @Test
    public void oldRunLogsAreUploadedFromTheHomeScreen() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        // A random name keeps this log apart from any file earlier tests left in the same folder.
        String name = UUID.randomUUID().toString().replace("-", "");
        String log = "10:01:02 run 10042 km 1 pace 5'30\"\n";
        // The prefix 10042 is the user id the uploader takes from the file name.
        Files.write(new File(StoragePathUtil.getRunDirPath(), "10042_" + name).toPath(), log.getBytes("UTF-8"));

        // the home screen's 5 s wait, on a clock the test moves
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler lookup now returns the test clock, so the home screen's
        // delay waits on virtual time.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            UrlDispatcher.open(PageRouter.Page.HOME.getPath());
            // triggerActions runs the actions that are due at virtual time zero, letting the home
            // screen come up before the clock moves.
            clock.triggerActions();
            assertEquals(BeeHomeActivity.class, launcher.follow().getClass());
            // Moving the clock 5 s fires the delayed upload.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
        } finally {
            // Clearing the hook in finally gives later code the real computation scheduler again,
            // even if an assertion failed.
            RxJavaHooks.setOnComputationScheduler(null);
        }
        // The key follows from 10042 % 100 = 42, giving run_logs/42/<name>.gz. waitFor polls
        // because the upload runs off the main thread.
        byte[] uploaded = waitFor(() -> backend.stored("run_logs/42/" + name + ".gz").get("run_logs/42/" + name + ".gz"));
        // Unzipping must give back the written text byte for byte.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(uploaded))) {
            assertEquals(log, new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
