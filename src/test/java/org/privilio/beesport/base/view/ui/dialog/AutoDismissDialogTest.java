/*
 * Shows AutoDismissDialog three times on one Robolectric activity. A plain one disappears after
 * its delay. One built with the extra true argument also finishes the activity. On the
 * now-finishing activity, showDelayed shows nothing, so the third step relies on the second.
 */
package org.privilio.beesport.base.view.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.base.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoDismissDialogTest {

    @Test
    public void goesAwayAfterItsDelayAndClosesTheScreenOnlyWhenAsked() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AutoDismissDialog tip = new AutoDismissDialog(screen, R.mipmap.bee_common_dialog_alert_icon, "请先同意服务声明");
        // isShowing is true straight after the call, so the 300 ms is how long the dialog stays
        // up, not a wait before it appears.
        tip.showDelayed(300);
        assertTrue(tip.isShowing());
        waitFor(() -> !tip.isShowing());
        assertFalse(screen.isFinishing());

        // a refused permission on a screen that can't go on
        AutoDismissDialog refused = new AutoDismissDialog(screen, R.mipmap.bee_common_dialog_alert_icon, "请授权打开相机的权限!", true);
        refused.showDelayed(300);
        // The screen finishes by itself once this dialog's time is up, and the dialog is gone by
        // then.
        waitFor(screen::isFinishing);
        assertFalse(refused.isShowing());

        // nothing shows on a closing screen
        AutoDismissDialog late = new AutoDismissDialog(screen, R.mipmap.bee_common_dialog_alert_icon, "存储空间不足");
        late.showDelayed(300);
        assertFalse(late.isShowing());
    }
}
