/*
 * Two tests of the app-state module, called the way JavaScript calls it. One registers a page name
 * and a bundle version, then opens page URLs through the URL dispatcher and builds each started
 * intent as a ReactPageActivity; in finally it clears the module's static page registry. The other
 * logs in, reads the login state, the user and a config value through callbacks, writes the common
 * cache across a logout, and sets a React page's toolbar text. answer, commonCache and open hold
 * the callback and activity plumbing the two tests share.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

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
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import com.facebook.react.bridge.WritableNativeArray;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.my.view.activity.BeeMyFeedBackActivity;
import org.privilio.beesport.rnlib.ReactPageActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AppStateService: the pages the bundle registers are the ones a React page can open; a page the
 * bundle lacks closes and opens its failover address instead. The bundle's version is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactAppStateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registeredPagesOpenOthersFailOver() throws Exception {
        new AppLauncher().launch();
        ReactAppStateService appState = ReactModules.module(ReactAppStateService.class);
        WritableNativeArray pages = new WritableNativeArray();
        pages.pushString("TeamPage");
        // Only TeamPage is registered, so OldPage below counts as missing from the bundle.
        appState.registerRNPages(pages);
        appState.registerRNBundleVersion("0.3.1-12");
        try {
            Activity team = open("bee://common/rnpage?pageName=TeamPage");
            assertFalse(team.isFinishing());
            assertEquals("TeamPage", ((ReactPageActivity) team).getPageName());

            // The failover address is encoded so that its own scheme separator and slashes stay
            // inside the one query parameter.
            Activity old = open("bee://common/rnpage?pageName=OldPage&failoverUrl=" + android.net.Uri.encode("bee://common/feedback"));
            assertTrue(old.isFinishing());
            assertEquals(BeeMyFeedBackActivity.class.getName(), waitFor(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
            assertEquals("0.3.1-12", ReactAppStateService.getBundleVersion());
        } finally {
            // the registry is the process's; the other tests' pages were never registered
            Field registered = ReactAppStateService.class.getDeclaredField("pageKeys");
            registered.setAccessible(true);
            // Null is passed as the target object because pageKeys is a static field.
            registered.set(null, null);
        }
    }

    /** What JavaScript asks of the app: the login and its user, a config value, a cache of no user, the page's left text. */
    @Test
    public void answersTheLoginConfigCommonCacheAndLeftText() throws Exception {
        TestUsers.startApp();
        long userId = TestUsers.login();
        ReactAppStateService appState = ReactModules.module(ReactAppStateService.class);
        ReactCacheService cache = ReactModules.module(ReactCacheService.class);
        // answer hands an Answer over as the callback and returns the arguments it was called
        // with, so [0] is the first value given back to JavaScript.
        assertEquals(true, answer(appState::isUserLogined)[0]);
        assertEquals(userId, ((ReadableMap) answer(appState::loginModel)[0]).getDouble("userId"), 0);
        assertEquals("10", answer(c -> appState.getConfig("analyticsBacklog", c))[0]);
        assertNull(answer(c -> appState.getConfig("noSuchKey", c))[0]);
        // nanoTime makes the key unique, so a cache entry left by an earlier test in the run
        // cannot satisfy the wait.
        String key = "weather" + System.nanoTime();
        cache.setCommonCache("28°C", key, "temp");
        waitFor(() -> "28°C".equals(commonCache(cache, key)));

        ReactModules.Answer logout = new ReactModules.Answer();
        ReactModules.module(ReactAccountService.class).logout(logout);
        waitFor(() -> logout.settled && !BeeUserManager.getCurrentUser().isLogined());
        assertEquals(false, answer(appState::isUserLogined)[0]);
        // The temp-domain common cache is not tied to the user: the value written while logged in
        // survives the logout, and a new write still lands afterwards.
        assertEquals("28°C", commonCache(cache, key));
        cache.setCommonCache("30°C", key, "temp");
        waitFor(() -> "30°C".equals(commonCache(cache, key)));

        Activity page = Robolectric.buildActivity(ReactPageActivity.class,
                new Intent(app, ReactPageActivity.class).putExtra("pageName", "TeamSettingsPage")).setup().get();
        ReactModules.module(ReactNavBarService.class).showLeftBarItemWithText(ReactModules.rootView(page.getWindow().getDecorView()).getRootViewTag(), "取消");
        // Runs what the module posted to the main looper before the toolbar button is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消", ((TextView) page.findViewById(R.id.toolbar_left_button)).getText().toString());
    }

    /**
     * Fits only modules that call back at once: the arguments are read right after the call, with
     * no wait.
     */
    private static Object[] answer(java.util.function.Consumer<Callback> call) {
        ReactModules.Answer answer = new ReactModules.Answer();
        call.accept(answer);
        return answer.args;
    }

    private static Object commonCache(ReactCacheService cache, String key) {
        ReactModules.Answer answer = new ReactModules.Answer();
        cache.getCommonCache(key, "temp", answer);
        return answer.value;
    }

    /**
     * Dispatches the URL, takes the intent it started and builds it as a ReactPageActivity through
     * setup, so onCreate runs and can finish the page before the caller checks it.
     */
    private Activity open(String url) throws Exception {
        UrlDispatcher.open(url);
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        return Robolectric.buildActivity(ReactPageActivity.class, intent).setup().get();
    }
}
