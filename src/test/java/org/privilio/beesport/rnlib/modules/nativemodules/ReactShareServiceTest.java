/*
 * Launches the app, registers a fake activity for plain-text ACTION_SEND with Robolectric's
 * package manager so the share sheet has a target, and builds a React page for the share page
 * name. The share finish event's class name is registered with the app event module before
 * showShareView is called, because only registered names come back out through "emit". The sheet
 * is found as the latest showing Robolectric dialog and cancelled, and the finish payload is then
 * found by scanning the JavaScript calls recorded on the current React context.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import android.support.v7.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeEventShareFinish;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.ReactPageActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * ShareService.showShareView from a React page: the share sheet opens over the page with the
 * share targets; closing it without sharing reaches JavaScript as the share's finish event (its
 * uuid, code 2), which the page subscribed to through AppEventService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactShareServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sheetOpensAndItsEndReachesJavaScript() throws Exception {
        new AppLauncher().launch();
        // an app that takes shared text
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Share");
        // Both the activity and its intent filter must be registered for a package manager query
        // for ACTION_SEND with text/plain to return it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, filter);
        Robolectric.buildActivity(ReactPageActivity.class, new Intent(app, ReactPageActivity.class).putExtra("pageName", "RunSharePage")).setup();

        WritableNativeArray events = new WritableNativeArray();
        events.pushString(BeeEventShareFinish.class.getName());
        ReactModules.module(ReactAppEventService.class).registerEvents(events);
        WritableNativeMap options = new WritableNativeMap();
        options.putString("title", "周末湖边10公里");
        options.putString("url", "https://share.example/run/1");
        options.putString("uuid", "share-77");
        ReactModules.module(ReactShareService.class).showShareView(options, new ReactModules.Answer());

        // The supplier returns null until a dialog exists and is showing, so waitFor keeps polling
        // instead of taking a dialog that is not yet shown.
        Dialog sheet = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        // the notes app and "复制" at least
        assertTrue(((RecyclerView) sheet.findViewById(R.id.recycler)).getAdapter().getItemCount() >= 2);
        // Cancelling the dialog stands for closing the sheet without choosing a target.
        sheet.cancel();
        ReadableMap finish = waitFor(() -> finishEvent());
        assertEquals("share-77", finish.getString("uuid"));
        assertEquals(2, finish.getInt("resultCode"));
    }

    /** The last share finish emitted to JavaScript, or null. */
    private static ReadableMap finishEvent() {
        ReactContext context = ReactComponentManager.getInstance().getReactInstanceManager().getCurrentReactContext();
        // found is overwritten on each match, so the latest matching emit wins; it stays null
        // until one is recorded, which keeps waitFor polling.
        ReadableMap found = null;
        for (ReactContext.JSCall call : context.getJSCalls()) {
            if (call.method.equals("emit") && BeeEventShareFinish.class.getName().equals(call.args[0])) {
                // args[1] is the event's payload map, after the event name in args[0].
                found = (ReadableMap) call.args[1];
            }
        }
        return found;
    }
}
