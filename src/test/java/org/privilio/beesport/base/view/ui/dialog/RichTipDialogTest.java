/*
 * Builds two update dialogs with RichTipDialog.createUpdateDialog from the same notes, APK link
 * and version. Each test step clicks one button and reads the application shadow's started-service
 * queue to see whether BeeUpdateService was started.
 */
package org.privilio.beesport.base.view.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.service.BeeUpdateService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RichTipDialogTest {

    @Test
    public void updateDialogDownloadsFromTheLinkOrIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RichTipDialog ignored = RichTipDialog.createUpdateDialog(screen, "修复了一些问题", "http://dl.example/bee-7.1.apk", "7.1", false);
        ignored.show();
        // The left button closes the dialog and starts nothing: the queue is empty, so
        // getNextStartedService returns null.
        ignored.findViewById(R.id.bee_rich_dialog_left_button).performClick();
        assertFalse(ignored.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        RichTipDialog update = RichTipDialog.createUpdateDialog(screen, "修复了一些问题", "http://dl.example/bee-7.1.apk", "7.1", false);
        update.show();
        // The right button closes the dialog and starts BeeUpdateService with the link as apkUrl.
        update.findViewById(R.id.bee_rich_dialog_right_button).performClick();
        assertFalse(update.isShowing());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(BeeUpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://dl.example/bee-7.1.apk", download.getStringExtra("apkUrl"));
        // silent is read with a false default, so an extra that is missing passes this check just
        // as a false one does.
        assertFalse(download.getBooleanExtra("silent", false));
    }
}
