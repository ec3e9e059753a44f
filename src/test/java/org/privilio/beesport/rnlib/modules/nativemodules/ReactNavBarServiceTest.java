/*
 * Starts the app, builds a React page activity for one page name under Robolectric, finds its root
 * view tag through ReactModules and drives the app's nav bar module with that tag. The toolbar
 * views are read only after the main looper is idled, so any work the module queues there has run
 * first. calledJs then scans the calls recorded on the current React context for the right item's
 * callback. The back press at the end depends on the task-root flag set just before it.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.base.R;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.ReactPageActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * NavBarService drives the toolbar of the React page that holds the given view tag: its title, a
 * right item whose taps go back to JavaScript, and hiding the bar. Back on the page goes through
 * React.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactNavBarServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageToolbarFollowsJavaScript() throws Exception {
        new AppLauncher().launch();
        Activity page = Robolectric.buildActivity(ReactPageActivity.class,
                new Intent(app, ReactPageActivity.class).putExtra("pageName", "TeamSettingsPage")).setup().get();
        // rootView searches the decor view depth-first and returns null when it finds no React
        // root view, so getRootViewTag would throw here if the page held none.
        int tag = ReactModules.rootView(page.getWindow().getDecorView()).getRootViewTag();
        ReactNavBarService navBar = ReactModules.module(ReactNavBarService.class);

        navBar.changeNavbarTitle(tag, "跑团设置");
        navBar.showRightBarItemWithText(tag, "保存");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("跑团设置", ((TextView) page.findViewById(R.id.toolbar_title_center)).getText().toString());
        TextView save = (TextView) page.findViewById(R.id.toolbar_right_textview);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals("保存", save.getText().toString());

        // The click goes to the right item's container, not to its text view.
        page.findViewById(R.id.toolbar_right_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calledJs("PageNavBarModule.execRightBarItemCallback"));

        navBar.hideRightBarItem(tag);
        navBar.setNavBarHidden(tag, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, save.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());

        // back goes to React, whose default (no JavaScript handler here) leaves the page
        shadowOf(page).setIsTaskRoot(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** Whether native code called that JavaScript function through JSBridgeModule. */
    private static boolean calledJs(String function) {
        ReactContext context = ReactComponentManager.getInstance().getReactInstanceManager().getCurrentReactContext();
        for (ReactContext.JSCall call : context.getJSCalls()) {
            // Both the bridge method name and the function name in args[1] must match; the first
            // match returns true.
            if (call.method.equals("call") && function.equals(call.args[1])) {
                return true;
            }
        }
        // Also false when no JavaScript call was recorded at all.
        return false;
    }
}
