/*
 * Checks the member list as seen by a group's leader. One login creates the group, a second login
 * joins it, and the leader logs back in before the list is opened by link. Member names are built
 * from the phone numbers as 蜂友 plus the phone's tail. A long press on the leader's own row does
 * nothing; on the member's row it asks for confirmation and removes the member, and the header
 * count follows.
 */
package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeGroupMemberListActivityTest {

    /**
     * The leader sees all members (the leader tagged), cannot remove themself, and removes a member
     * with a long press and a confirmation; the count follows.
     */
    @Test
    public void leaderSeesTheMembersAndRemovesOne() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        TestUsers.login();
        // The phone is kept so the leader can log back in and so the leader's display name can be
        // built.
        String leader = BeeUserManager.getCurrentUser().getPhone();
        long groupId = GroupTests.create("北湖跑团" + System.nanoTime() % 1000);
        TestUsers.login();
        // substring(7) keeps the characters from index 7 on, which is the last four digits of an
        // eleven-digit number.
        String member = "蜂友" + BeeUserManager.getCurrentUser().getPhone().substring(7);
        GroupTests.join(groupId);
        // Switching back to the leader makes the list open with a leader's rights.
        GroupTests.loginAgain(leader);

        UrlDispatcher.open("bee://sport/groupmembers?groupId=" + groupId);
        Activity screen = launcher.follow();
        waitFor(() -> AppLauncher.visibleTexts(screen).contains(member));
        // The header counts both members, and 团长 tags the leader.
        assertTrue(AppLauncher.visibleTexts(screen).containsAll(List.of("所有成员 (2人)", "团长", "蜂友" + leader.substring(7))));

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.bee_common_recyclerview);
        // Row 0 is the leader. performLongClick returns false when no listener consumes the press,
        // so no removal is offered.
        assertFalse(list.getChildAt(0).performLongClick());
        // Row 1 is the joined member, and its long press is consumed and opens the confirmation.
        assertTrue(list.getChildAt(1).performLongClick());
        assertEquals("确认将" + member + "移出群组?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_title_textview)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
        // The count falls to 1 only after the server has removed the member.
        waitFor(() -> AppLauncher.visibleTexts(screen).contains("所有成员 (1人)"));
        assertFalse(AppLauncher.visibleTexts(screen).contains(member));
    }
}
