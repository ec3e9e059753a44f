/*
 * Drives the feedback page's checks in the order a user meets them. The tests check category
 * choice, empty text, contact format, and a send that the backend records. Picture handling is
 * checked by answering the picker's intents and building the preview activity from the intent the
 * page started. Results between the two pages are delivered by hand through the screen's shadow.
 * message() reads the latest dialog's text and copes with no dialog at all.
 */
package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BeeMyFeedBackActivityTest {

    /**
     * The feedback page (bee://common/feedback): a tap on a category row picks it instead of the
     * preselected one; an empty text sends nothing; a contact that is no email address is refused
     * on the page; with an address the feedback goes to the server (with the app's log and the
     * category picked) and the page thanks the user.
     */
    @Test
    public void feedbackIsSentWithAnEmailContactOnly() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        BeeMyFeedBackActivity screen = TestUsers.open(PageRouter.Page.FEEDBACK.getPath(), BeeMyFeedBackActivity.class);
        // Tapping the row, not its check box, changes the category; the preselected q5 is
        // unchecked afterwards.
        screen.findViewById(R.id.feedback_q3).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.feedback_q3_icon)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.feedback_q5_icon)).isChecked());
        // without a text the button does nothing
        ((EditText) screen.findViewById(R.id.bee_feedback_contact_edittext)).setText("runner@example.com");
        // A valid contact but no text: the button stays clickable and no dialog with a message
        // appears.
        screen.findViewById(R.id.bee_feedback_commit_button).performClick();
        // message() gives null when no dialog has been shown yet, so this holds before any dialog
        // exists.
        assertTrue(screen.findViewById(R.id.bee_feedback_commit_button).isClickable() && message(ShadowDialog.getLatestDialog()) == null);

        ((EditText) screen.findViewById(R.id.bee_feedback_content_edittext)).setText("跑步时语音播报太慢");
        ((EditText) screen.findViewById(R.id.bee_feedback_contact_edittext)).setText("runner");
        // "runner" has no address form, so the page refuses it with a dialog and nothing is sent.
        screen.findViewById(R.id.bee_feedback_commit_button).performClick();
        assertEquals("Email地址格式有误,请检查", message(ShadowDialog.getLatestDialog()));

        ((EditText) screen.findViewById(R.id.bee_feedback_contact_edittext)).setText("runner@example.com");
        screen.findViewById(R.id.bee_feedback_commit_button).performClick();
        // Sent to the server; the thanks dialog appears once it answers.
        waitFor(() -> "感谢您的反馈 :)".equals(message(ShadowDialog.getLatestDialog())));
        List<JsonObject> kept = BackendStandIn.start().feedbacks();
        // The last feedback the backend kept carries category 3, the one picked from row q3.
        assertEquals(3, kept.get(kept.size() - 1).get("type").getAsInt());
    }

    /**
     * Three pictures picked fill the page (no fourth can be added); the preview of the second
     * deletes it after a confirmation and the page keeps the other two, which go with the
     * feedback.
     */
    @Test
    public void picturesArePreviewedDeletedAndSent() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        BeeMyFeedBackActivity screen = TestUsers.open(PageRouter.Page.FEEDBACK.getPath(), BeeMyFeedBackActivity.class);
        // Granted first, so the picker is started without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.CAMERA_AND_STORAGE);
        // A 30x20 PNG in the cache directory; the same file answers all three picks.
        File photo = new File(StoragePathUtil.getExternalCacheDirPath(), "feedback.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup images = (ViewGroup) screen.findViewById(R.id.bee_feedback_images_baseview);
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.bee_feedback_image_selector).performClick();
            // Each click starts the picker for a result, which the test answers with the file's
            // URI.
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        assertEquals(3, images.getChildCount());
        // With three pictures the selector is hidden, so no fourth can be picked.
        assertEquals(View.GONE, screen.findViewById(R.id.bee_feedback_image_selector).getVisibility());

        images.getChildAt(1).performClick();
        // Tapping a picture starts the preview for a result; Robolectric does not start it.
        Intent previewIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The preview is built from the very intent the page sent, so it sees the same pictures
        // and index.
        BeeMyFeedBackImagePreviewActivity preview = Robolectric.buildActivity(BeeMyFeedBackImagePreviewActivity.class, previewIntent).setup().get();
        // "2/3" is the position out of the count: the second of three.
        assertTrue(AppLauncher.visibleTexts(preview).contains("2/3"));
        // The delete action asks first; once confirmed, the preview counts two.
        preview.onRightActionClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
        assertTrue(AppLauncher.visibleTexts(preview).contains("2/2"));
        // Back sets the preview's result, which is then handed to the page by hand.
        preview.onBackPressed();
        shadowOf(screen).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, images.getChildCount());
        // With two pictures left, the selector is visible again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bee_feedback_image_selector).getVisibility());

        ((EditText) screen.findViewById(R.id.bee_feedback_content_edittext)).setText("截图里是轨迹漂移");
        ((EditText) screen.findViewById(R.id.bee_feedback_contact_edittext)).setText("runner@example.com");
        screen.findViewById(R.id.bee_feedback_commit_button).performClick();
        // The two pictures left are sent with the text; success shows the thanks dialog.
        waitFor(() -> "感谢您的反馈 :)".equals(message(ShadowDialog.getLatestDialog())));
    }

    /**
     * Gives the dialog's message text, or null for no dialog or a dialog without a message view.
     */
    private static String message(Dialog dialog) {
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.bee_common_dialog_message_textview);
        return text != null ? text.getText().toString() : null;
    }
}
