/*
 * Tests BeeAddGroupNoticeActivity in isolation, under a bare Application. setUp builds the app
 * configuration and the environment-ready event by hand, sets a user token, and starts the screen
 * for group 42. Each check goes through submit, which fills both fields, taps commit and reads the
 * message of the newest dialog. The second test types past the content limit and reads the
 * truncated field, the counter and the toast.
 */
package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventSetupEnvironEnd;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import org.robolectric.shadows.ShadowToast;

/**
 * The plain Application class replaces the app's own, which is why setUp must run the
 * configuration steps itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeAddGroupNoticeActivityTest {

    private BeeAddGroupNoticeActivity activity;

    @Before
    public void setUp() {
        // The scheduler hook is installed before the activity is built, so any computation work
        // the screen schedules lands on the held TestScheduler.
        Application app = RuntimeEnvironment.getApplication();
        // the dialogs' dismiss timer is held, never fired, so that they stay to be read
        final TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> held);
        BeeApplicationLike like = new BeeApplicationLike(app);
        // AppConfig.setup runs before the environment-ready event is delivered, so the event sees
        // a configured app.
        AppConfig.setup(like, "test", 1, false);
        like.onEventMainThread(new BeeAppEventSetupEnvironEnd());
        // a group admin is logged in
        BeeUserManager.getCurrentUser().setUserToken("token");
        // groupId travels as the string "42" and the activity is taken through create, start and
        // resume by setup().
        activity = Robolectric.buildActivity(BeeAddGroupNoticeActivity.class,
                new Intent(app, BeeAddGroupNoticeActivity.class).putExtra("groupId", "42")).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing the token and the scheduler hook keeps them from leaking into other tests in
        // the same JVM.
        BeeUserManager.getCurrentUser().setUserToken(null);
        RxJavaHooks.setOnComputationScheduler(null);
    }

    /**
     * Since no dialog is dismissed, the newest dialog is the one this click opened; a click that
     * opened none would return the previous dialog's message.
     */
    private String submit(String title, String content) {
        ((EditText) activity.findViewById(R.id.bee_add_group_notice_title_edittext)).setText(title);
        ((EditText) activity.findViewById(R.id.bee_add_group_notice_content_edittext)).setText(content);
        activity.findViewById(R.id.bee_add_group_notice_commit_button).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_message_textview)).getText().toString();
    }

    @Test
    public void titleAndContentMustBeFilledAndFreeOfForbiddenCharacters() {
        // Content of a single space counts as empty even though the title is filled.
        assertEquals("公告名称和公告内容都不能为空!", submit("周末约跑", " "));
        // the title is checked first, and the first forbidden character is named
        assertEquals("公告名称不能包含特殊字符 >", submit("周末>约跑", "早<上"));
        assertEquals("公告名称和公告内容都不能为空!", submit(" ", "早上七点"));
        // The Java literal "\\" is one backslash, so the message names that backslash.
        assertEquals("公告名称不能包含特殊字符 \\", submit("周末\\约跑", "早上"));
        // With a clean title the content is checked, and its first forbidden character is <, which
        // comes before >.
        assertEquals("公告内容不能包含特殊字符 <", submit("周末约跑", "早<上>"));
    }

    @Test
    public void textOverTwoHundredCharactersIsCutToTwoHundredAndWarned() {
        ((EditText) activity.findViewById(R.id.bee_add_group_notice_title_edittext)).setText("周末约跑");
        // The loop makes 201 characters, one more than the limit.
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            content.append('跑');
        }
        EditText contentText = activity.findViewById(R.id.bee_add_group_notice_content_edittext);
        contentText.setText(content);

        // The field keeps only 200 characters, so the extra one is dropped rather than rejected.
        assertEquals(200, contentText.length());
        // The counter reads 200/200 after the warning text, with two spaces between them.
        assertEquals("公告内容不能超过200个字符  200/200",
                ((TextView) activity.findViewById(R.id.bee_add_group_notice_content_edittext_wordNum)).getText().toString());
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
    }
}
