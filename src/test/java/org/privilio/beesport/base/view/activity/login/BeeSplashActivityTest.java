/*
 * Runs the splash features against BackendStandIn, with config entries under the keys MARKET and
 * SPLASH carrying the JSON the app reads. Teardown blanks both entries and drops ConfigManager's
 * overrides, so later tests see no splash. The first test calls fetchRemote repeatedly until
 * Reservoir holds a splash whose picture path is local, then leaves and returns through
 * AppLauncher to reach BeeSplashActivity. The second records each BeeLoadingActivity through a
 * lifecycle-callback proxy, because the start runs on to home. It then writes the channel's
 * picture before building BeeMarketSplashActivity directly.
 */
package org.privilio.beesport.base.view.activity.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.anupcowkur.reservoir.Reservoir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.BeeHomeActivity;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.BeeLoadingActivity;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.SplashNames;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.view.activity.webpage.BeeWebPageActivity;
import org.privilio.beesport.base.viewmodel.BeeSplashDataModel;
import org.privilio.beesport.common.ApiEndpointsBase;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Splash pages: the home screen keeps the splash of the config with its downloaded picture and
 * shows it (turned on in the settings) when the user comes back to the app, counting down, and its
 * picture opens its link; the loading screen shows the channel's picture of the config, then home;
 * the channel's full-screen splash counts down to home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeSplashActivityTest {

    /**
     * Config key of the channel splash list, whose entries are matched by marketName.
     */
    private static final String MARKET = "splash4MarketNew";
    /**
     * Config key of the single splash that the home screen keeps.
     */
    private static final String SPLASH = "splashScreen";

    @After
    public void noChannelSplash() {
        // Null configs take both splashes out of later fetches in this JVM.
        BackendStandIn.start().config(MARKET, null);
        BackendStandIn.start().config(SPLASH, null);
        // The loading test sets overrides, and clearing them keeps its config from leaking into
        // other tests.
        ConfigManager.getInstance().setOverrides(null);
    }

    @Test
    public void homeKeepsTheConfigsSplashAndShowsItWhenTheUserComesBack() throws Exception {
        // the operators' splash: the config, its picture in the bucket
        BackendStandIn backend = BackendStandIn.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, png);
        // The JSON sets an untilTime far ahead, a duration of 3 that appears as "3s", and an
        // activityUrl to the web page. Its inner url is Uri-encoded so that its colons and slashes
        // stay inside one query parameter.
        backend.config(SPLASH, "{\"splashImageUrl\":\"" + backend.publish("splash/" + System.nanoTime() + ".png", png.toByteArray())
                + "\",\"untilTime\":\"2099-01-01 00:00:00\",\"notNeedShow\":false,\"duration\":3,\"interval\":0,\"version\":1,"
                + "\"needGotoActivity\":true,\"activityUrl\":\"bee://common/webpage?url=" + Uri.encode("http://pages.example/summer.html") + "\"}");
        AppLauncher launcher = new AppLauncher();
        // The preference is set before launch so the launched app reads it.
        PreferenceStore.setDefault(org.privilio.beesport.base.constant.UserPrefKeys.isCloseVoiceScoped, "true");
        launcher.launch();
        // the fetch that becoming active started (or the next one once 30 s have passed) downloads
        // the picture and keeps the splash with its local path
        for (int i = 0; i < 400 && keptSplash() == null; i++) {
            // Each pass asks for a fetch, idles the main looper and sleeps 100 ms, for up to 400
            // passes or about 40 s.
            ConfigManager.getInstance().fetchRemote();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The kept path is read as a file and must hold exactly the published bytes.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(keptSplash().getSplashImageUrl()).toPath()));
        // splash pages turned on in the settings
        PreferenceStore.setDefault(ApiEndpointsBase.SPLASH_ENABLED_KEY, "true");

        // With splash pages on, leaving and returning to the app brings up BeeSplashActivity.
        Activity shown = launcher.leaveAndReturn();
        assertEquals(BeeSplashActivity.class, shown.getClass());
        // The countdown text is checked only once top_button is visible.
        waitFor(() -> shown.findViewById(R.id.top_button).getVisibility() == View.VISIBLE);
        assertTrue(AppLauncher.visibleTexts(shown).contains("3s"));
        // Tapping the picture follows activityUrl to the web page activity.
        shown.findViewById(R.id.image_splash_background).performClick();
        assertEquals(BeeWebPageActivity.class, launcher.follow().getClass());
        // The countdown button finishes the splash.
        shown.findViewById(R.id.btn_splash_count_down).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void loadingScreenShowsTheChannelsPictureThenHome() throws Exception {
        // supportVersion is the app's package prefix and marketName is the channel id, so the
        // entry is for this build; its endDate lies far ahead, and fullScreen and closeAll are
        // false.
        String config = "{\"supportVersion\":\"" + AppUtil.getPackagePrefix() + "\",\"fullScreen\":false,\"closeAll\":false,"
                + "\"datas\":[{\"marketName\":\"" + AppConfig.getChannelId() + "\",\"endDate\":\"2099-01-01 00:00:00\","
                + "\"subImageLink\":\"" + BackendStandIn.start().url() + "/splash/market.png\"}]}";
        // the config of the last fetch
        BackendStandIn.start().config(MARKET, config);
        // ConfigManager is given the same config as the backend, so the loading screen has it
        // without a fetch.
        ConfigManager.getInstance().setOverrides(Collections.singletonMap(MARKET, config));
        PreferenceStore.setDefault(org.privilio.beesport.base.constant.UserPrefKeys.isCloseVoiceScoped, "true");

        List<Activity> loading = new ArrayList<>();
        // A dynamic proxy implements the whole callback interface with one handler. Returning null
        // suits its void methods, and only onActivityCreated for a BeeLoadingActivity is recorded.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityCreated") && args[0] instanceof BeeLoadingActivity) {
                        loading.add((Activity) args[0]);
                    }
                    return null;
                }));
        // startApp ends on home, so the loading screen is checked through the instance recorded
        // while it was created.
        assertEquals(BeeHomeActivity.class, TestUsers.startApp().getClass());
        assertEquals(View.VISIBLE, loading.get(0).findViewById(R.id.market_first_img).getVisibility());

        // the full-screen splash, once started, counts down to home
        picture(AppConfig.getChannelId() + "-marketSplash.jpg");
        // The picture named after the channel id is written first, then the full-screen splash is
        // built directly.
        BeeMarketSplashActivity market = Robolectric.buildActivity(BeeMarketSplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, market.findViewById(R.id.first_splash_for_market).getVisibility());
        // Two seconds of main-looper time run its countdown out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(market.isFinishing());
        assertEquals(BeeHomeActivity.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash the home keeps, once its picture is on the device; null before. */
    private static BeeSplashDataModel keptSplash() {
        try {
            // Reservoir holds the kept splash under the name SplashNames gives, and a read failure
            // counts as none yet.
            BeeSplashDataModel splash = Reservoir.get(SplashNames.INSTANCE.getSplashName(), BeeSplashDataModel.class);
            // A path starting with a slash is a local file, so the picture was downloaded; a
            // remote URL means the picture is not stored yet.
            return splash != null && splash.getSplashImageUrl().startsWith("/") ? splash : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A picture in the app's image folder; returns its path. */
    private static String picture(String name) throws Exception {
        // FileOutputStream overwrites any earlier file of the same name in the images folder.
        File file = new File(StoragePathUtil.getImagesDirPath(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        return file.getPath();
    }
}
