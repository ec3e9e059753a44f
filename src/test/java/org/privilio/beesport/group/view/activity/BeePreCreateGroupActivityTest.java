/*
 * Exercises the checks that the pre-create screen runs when its right toolbar action is tapped.
 * The statement checkbox comes first, then an empty name, then forbidden characters. The setup
 * holds every Rx computation scheduler so dialogs stay up, runs the app config and its
 * environment-end event, sets a user token, and builds the activity. Each failed check is read
 * from the latest dialog's message or from the name field's animation. tearDown undoes the token
 * and the scheduler hook.
 */
package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeePreCreateGroupActivityTest {

    /**
     * Clears the two global settings the test changes, the current user's token and the
     * computation scheduler hook, so later tests in the same run see neither.
     */
    @After
    public void tearDown() {
        BeeUserManager.getCurrentUser().setUserToken(null);
        RxJavaHooks.setOnComputationScheduler(null);
    }

    /**
     * Reads the message of the app's common dialog layout. It throws if the given dialog lacks
     * that text view.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.bee_common_dialog_message_textview)).getText().toString();
    }

    @Test
    public void nextNeedsTheStatementAgreedAndANameFreeOfForbiddenCharacters() {
        Application app = RuntimeEnvironment.getApplication();
        // the dialogs' dismiss timer is held, never fired, so that they stay to be read
        final TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> held);
        BeeApplicationLike like = new BeeApplicationLike(app);
        AppConfig.setup(like, "test", 1, false);
        // Posts the environment-end event straight to the application, as if its setup had
        // finished.
        like.onEventMainThread(new BeeAppEventSetupEnvironEnd());
        BeeUserManager.getCurrentUser().setUserToken("token");
        // setup() takes the activity through create, start and resume, so its views can be found.
        BeePreCreateGroupActivity activity = Robolectric.buildActivity(BeePreCreateGroupActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.bee_pre_create_group_nick_textview);

        name.setText("西湖跑团");
        // The name is valid but the box is unchecked, so this dialog shows the statement check
        // runs before any name check.
        activity.onRightActionClick();
        assertEquals("请先同意服务声明", message(ShadowDialog.getLatestDialog()));

        ((CheckBox) activity.findViewById(R.id.bee_create_group_statement_checkbox)).setChecked(true);
        name.setText("");
        // The dialog and the animation are recorded before the tap. Afterwards, the same dialog
        // proves that no new one opened, and a non-null animation proves the shake.
        Dialog before = ShadowDialog.getLatestDialog();
        assertNull(name.getAnimation());
        activity.onRightActionClick();
        // an empty name only shakes the field
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNotNull(name.getAnimation());

        name.setText("西湖<跑团>");
        activity.onRightActionClick();
        assertEquals("群组名称不能包含特殊字符 <", message(ShadowDialog.getLatestDialog()));
        // The Java literal holds one backslash and a '>', and the expected message names only '>'.
        name.setText("西湖\\跑团>");
        activity.onRightActionClick();
        assertEquals("群组名称不能包含特殊字符 >", message(ShadowDialog.getLatestDialog()));
    }
}
