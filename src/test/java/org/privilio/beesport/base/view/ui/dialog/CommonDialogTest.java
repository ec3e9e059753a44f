/*
 * Checks CommonDialog's cancel and confirm buttons on a Robolectric activity. A single dialog
 * instance is shown twice, and an AtomicInteger counts how often the confirm callback runs.
 */
package org.privilio.beesport.base.view.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.base.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Cancel only closes; confirm acts and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void cancelOnlyClosesAndConfirmActs() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger confirmed = new AtomicInteger();
        CommonDialog dialog = new CommonDialog(screen, "确认删除?");
        // The override counts the call, then calls super.onConfirm; the checks after the confirm
        // click show the dialog closed.
        dialog.setConfirm("确定", new DismissClickListener(dialog) {
            @Override
            public void onConfirm() {
                confirmed.incrementAndGet();
                super.onConfirm();
            }
        });
        dialog.show();
        assertEquals("确认删除?", ((TextView) dialog.findViewById(R.id.bee_common_dialog_title_textview)).getText().toString());

        // Cancel closes the dialog without running onConfirm, so the count stays 0.
        dialog.findViewById(R.id.bee_common_dialog_cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed.get());

        // The same instance is shown again, so one dialog serves both clicks and the count rises
        // to exactly 1.
        dialog.show();
        dialog.findViewById(R.id.bee_common_dialog_confim_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed.get());
    }
}
