/*
 * Tests how UrlDispatcher.open routes a url. A bee url for a registered page becomes a
 * pushActivity call on the app held by AppConfig, a bee url for an unknown page does nothing, and
 * any other url goes out as an ACTION_VIEW intent. setUp installs an anonymous BeeApplicationLike
 * that only records pushed classes, and it points RxJava's computation scheduler at the calling
 * thread so each open has finished before the asserts. tearDown resets the hooks and puts back the
 * saved AppConfig values, so later tests see the real scheduler and app.
 */
package org.privilio.beesport.base.manager.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.BeeApplicationLike;
import org.privilio.beesport.group.view.activity.BeeGroupHomeActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlDispatcherTest {
    /**
     * Classes the test app was asked to push, in call order; the asserts check its content and
     * size.
     */
    private final List<Class> pushed = new ArrayList<>();
    private BeeApplicationLike savedBase;
    private String savedChannel;
    private int savedVersionCode;
    private boolean savedDebuggable;

    @Before
    public void setUp() {
        // AppConfig is static state shared with other tests, so all four values are saved here and
        // restored in tearDown.
        savedBase = AppConfig.getBase();
        savedChannel = AppConfig.getChannel();
        savedVersionCode = AppConfig.getVersionCode();
        savedDebuggable = AppConfig.isDebuggable();
        // the url is handled on the calling thread
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        // an app whose page pushes are recorded
        AppConfig.setup(new BeeApplicationLike(RuntimeEnvironment.getApplication()) {
            // These overrides do nothing; only pushActivity is observed.
            public void prepareBaseLib() {}
            public void prepareEnviron() {}
            public Class getHomeActivityClass() { return null; }
            public void setupEnvironAsync(Activity rootActivity) {}
            public void setupEnviron(Activity rootActivity) {}
            @Override
            public void pushActivity(Class target, Bundle bundle, boolean animated) {
                pushed.add(target);
            }
        }, "test", 1, false);
        // Only the group page is registered, so the unknown path used in the test has no route.
        PageRouter.Route.register(new PageRouter.Route(PageRouter.Page.GROUP, BeeGroupHomeActivity.class));
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        AppConfig.setup(savedBase, savedChannel, savedVersionCode, savedDebuggable);
    }

    @Test
    public void beeUrlOpensItsPageAndRemoteUrlAViewIntent() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        UrlDispatcher.open("bee://sport/group?groupId=7");
        assertEquals(Collections.<Class>singletonList(BeeGroupHomeActivity.class), pushed);
        // A bee url is served by pushing a page, not by starting an activity through the
        // application.
        assertNull(app.getNextStartedActivity());

        // an unknown page opens nothing
        UrlDispatcher.open("bee://sport/nowhere");
        assertEquals(1, pushed.size());
        assertNull(app.getNextStartedActivity());

        // This url is not of the bee scheme, so it is handed to the system as a view intent with
        // the url unchanged.
        UrlDispatcher.open("http://h5.groupapp.example/app/groupStatement.html");
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://h5.groupapp.example/app/groupStatement.html", view.getDataString());
        // Exactly one intent was started, and no page was pushed for the remote url.
        assertNull(app.getNextStartedActivity());
        assertEquals(1, pushed.size());
    }
}
