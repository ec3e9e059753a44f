/*
 * Tests the group name page's three refusals on a page built directly for the second of two
 * groups. The first group's name serves as the taken name. A blank name is refused with an
 * animation and no dialog. A forbidden character is refused with a named-character message, and
 * the taken name is refused with the server's reason, after which the page stays open. The helper
 * message reads the newest dialog's message text.
 */
package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.privilio.beesport.TestUsers.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeGroupNickEditActivityTest {

    /**
     * A blank name only shakes the field, a forbidden character is refused on the page, a name
     * another group has is refused by the server; none of them is saved.
     */
    @Test
    public void blankForbiddenAndTakenNamesAreRefused() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        TestUsers.login();
        String taken = "西溪跑团" + System.nanoTime() % 1000;
        GroupTests.create(taken);
        // This group is the one being renamed, and its id is passed as a long extra with an empty
        // current name.
        long groupId = GroupTests.create("西溪湿地跑团" + System.nanoTime() % 1000);
        Activity screen = Robolectric.buildActivity(BeeGroupNickEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeeGroupNickEditActivity.class)
                        .putExtra("groupId", groupId).putExtra("nick", "")).setup().get();
        EditText nick = (EditText) screen.findViewById(R.id.bee_group_nick_edit_edittext);

        // Two spaces count as blank.
        nick.setText("  ");
        screen.findViewById(R.id.bee_group_nick_edit_commit_button).performClick();
        // A non-null animation on the field is how the shake is detected, and no dialog has been
        // shown at all.
        assertNotNull(nick.getAnimation());
        assertNull(ShadowDialog.getLatestDialog());

        nick.setText("西溪>跑团");
        screen.findViewById(R.id.bee_group_nick_edit_commit_button).performClick();
        // The message may appear after a delay, so it is polled with waitFor.
        waitFor(() -> "群组名称不能包含特殊字符 >".equals(message()));

        nick.setText(taken);
        screen.findViewById(R.id.bee_group_nick_edit_commit_button).performClick();
        waitFor(() -> "跑团名称已被使用".equals(message()));
        // The page remains open after the server's refusal, so the user can edit and send again.
        assertFalse(screen.isFinishing());
    }

    /**
     * Calling this before any dialog exists would fail, since getLatestDialog returns null.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_message_textview)).getText().toString();
    }
}
