package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.WritableNativeArray;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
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
        appState.registerRNPages(pages);
        appState.registerRNBundleVersion("0.3.1-12");
        try {
            Activity team = open("bee://common/rnpage?pageName=TeamPage");
            assertFalse(team.isFinishing());
            assertEquals("TeamPage", ((ReactPageActivity) team).getPageName());

            Activity old = open("bee://common/rnpage?pageName=OldPage&failoverUrl=" + android.net.Uri.encode("bee://common/feedback"));
            assertTrue(old.isFinishing());
            assertEquals(BeeMyFeedBackActivity.class.getName(), waitFor(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
            assertEquals("0.3.1-12", ReactAppStateService.getBundleVersion());
        } finally {
            // the registry is the process's; the other tests' pages were never registered
            Field registered = ReactAppStateService.class.getDeclaredField("pageKeys");
            registered.setAccessible(true);
            registered.set(null, null);
        }
    }

    private Activity open(String url) throws Exception {
        UrlDispatcher.open(url);
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        return Robolectric.buildActivity(ReactPageActivity.class, intent).setup().get();
    }
}
