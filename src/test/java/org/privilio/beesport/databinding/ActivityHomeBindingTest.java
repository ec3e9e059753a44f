/*
 * Inflates the home layout through data binding and checks its included tab bar. The include gets
 * its own binding, reached from its root view, and its views match the ones found by id.
 * Invalidating the include marks the home binding as pending too, and running the home's bindings
 * clears the include's.
 */
package org.privilio.beesport.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The binding with an included layout (the model variable is in
 * RecyclerFoundRecommendItemBindingTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityHomeBindingTest {

    @Test
    public void includedTabbarIsBoundAndRebindsThroughTheHome() {
        ActivityHomeBinding home = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.activity_home, null, false);
        // The included layout's root carries the id tabbar; getBinding returns the binding made
        // for it.
        View tabbarRoot = home.getRoot().findViewById(R.id.tabbar);
        UiTabbarBinding tabbar = DataBindingUtil.getBinding(tabbarRoot);
        assertEquals("首页", tabbar.tabTitleHome.getText().toString());
        assertSame(tabbarRoot.findViewById(R.id.tabbar_icon_my_button_dot), tabbar.tabIconMyDot);
        // contentFrame is the view with id tabbar_content.
        assertSame(home.getRoot().findViewById(R.id.tabbar_content), home.contentFrame);

        home.executePendingBindings();
        assertFalse(tabbar.hasPendingBindings());
        // Invalidating only the include makes the outer binding report pending work.
        tabbar.invalidateAll();
        assertTrue(home.hasPendingBindings());
        // Running the outer binding's pending work also runs the include's.
        home.executePendingBindings();
        assertFalse(tabbar.hasPendingBindings());
    }
}
