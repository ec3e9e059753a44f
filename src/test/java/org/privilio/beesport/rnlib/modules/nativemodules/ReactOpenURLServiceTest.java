package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.event.BeeMsgEvent;
import org.privilio.beesport.base.manager.push.BeePushManagerTest.DotWatcher;
import org.privilio.beesport.base.view.activity.webpage.BeeWebPageActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * OpenURLService and AppEventService as a React page uses them: a link opens its page with the
 * options as its extras and close(1) goes back from it; an event JavaScript fires reaches the app
 * (the message count on the "my" tab) and, as JavaScript registered it, comes back out of the
 * device event emitter; an event it didn't register is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactOpenURLServiceTest {

    @Test
    public void linksOpenAndClosePagesAndEventsGoBothWays() throws Exception {
        View dot = TestUsers.startApp().findViewById(R.id.tabbar_icon_my_button_dot);

        WritableNativeMap options = new WritableNativeMap();
        options.putString("title", "赛事");
        ReactModules.module(ReactOpenURLService.class).openURL("bee://common/webpage?url=" + Uri.encode("http://pages.example/race.html"), options);
        Activity page = new AppLauncher().follow();
        assertEquals(BeeWebPageActivity.class, page.getClass());
        assertEquals("赛事", page.getIntent().getStringExtra("title"));
        shadowOf(page).setIsTaskRoot(false); // the home screen is below it
        ReactModules.module(ReactOpenURLService.class).close(1);
        waitFor(page::isFinishing);

        ReactAppEventService events = ReactModules.module(ReactAppEventService.class);
        String name = BeeMsgEvent.class.getName();
        WritableNativeMap count = new WritableNativeMap();
        count.putInt("msgCount", 4);
        events.registerEvents(new WritableNativeArray());
        events.fireEvent(name, count);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ReactModules.lastJsCall("emit", name));

        WritableNativeArray registered = new WritableNativeArray();
        registered.pushString(name);
        events.registerEvents(registered);
        // the dot as this count reaches the home (the server's count, asked for by the home a few
        // seconds after it opens, may set it again later)
        DotWatcher watcher = new DotWatcher(dot, 4);
        EventBus.getDefault().register(watcher);
        events.fireEvent(name, count);
        assertEquals(4, ((ReadableMap) ReactModules.lastJsCall("emit", name)[1]).getInt("msgCount"));
        waitFor(() -> watcher.shown);
        EventBus.getDefault().unregister(watcher);
    }
}
