package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.privilio.beesport.TestUsers.waitFor;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BeeMyFeedBackActivityTest {

    /**
     * The feedback page (bee://common/feedback): a contact that is no email address is refused
     * on the page; with an address the feedback goes to the server (with the app's log) and the
     * page thanks the user.
     */
    @Test
    public void feedbackIsSentWithAnEmailContactOnly() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        BeeMyFeedBackActivity screen = TestUsers.open(PageRouter.Page.FEEDBACK.getPath(), BeeMyFeedBackActivity.class);

        ((EditText) screen.findViewById(R.id.bee_feedback_content_edittext)).setText("跑步时语音播报太慢");
        ((EditText) screen.findViewById(R.id.bee_feedback_contact_edittext)).setText("runner");
        screen.findViewById(R.id.bee_feedback_commit_button).performClick();
        assertEquals("Email地址格式有误,请检查", message(ShadowDialog.getLatestDialog()));

        ((EditText) screen.findViewById(R.id.bee_feedback_contact_edittext)).setText("runner@example.com");
        screen.findViewById(R.id.bee_feedback_commit_button).performClick();
        waitFor(() -> "感谢您的反馈 :)".equals(message(ShadowDialog.getLatestDialog())));
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.bee_common_dialog_message_textview)).getText().toString();
    }
}
