package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.feeds.FeedScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeGroupHomeActivityTest {

    /**
     * A group's page (bee://sport/group?groupId=...) shows the group, its newest notice and its
     * members' feeds; a visitor joins it with the join button, and the page counts them in; from
     * the group's settings (tap on its head) the member quits again; its notices plugin opens them,
     * and the share button shares the group.
     */
    @Test
    public void showsTheGroupItsNoticeAndFeedsAndLetsAVisitorJoinAndQuit() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        TestUsers.login();
        String name = "钱塘江跑团" + System.nanoTime() % 1000;
        long groupId = GroupTests.create(name);
        GroupTests.notice(groupId, "周六拉练", "早上七点集合");
        FeedScreens.publish("今晚江边十公里", null);
        TestUsers.login();

        UrlDispatcher.open("bee://sport/group?groupId=" + groupId);
        Activity home = launcher.follow();

        waitFor(() -> AppLauncher.visibleTexts(home).containsAll(List.of(name, "1人", "公告: 周六拉练", "群公告", "暂无群组介绍")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bee_join_group_baseview).getVisibility());

        home.findViewById(R.id.bee_join_group_button).performClick();
        waitFor(() -> AppLauncher.visibleTexts(home).contains("2人"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bee_group_run_baseview).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bee_join_group_baseview).getVisibility());

        home.findViewById(R.id.bee_group_avatar_hot_layout).performClick();
        Activity config = launcher.follow();
        assertEquals(BeeGroupConfigActivity.class, config.getClass());
        waitFor(() -> config.findViewById(R.id.bee_group_quit_layout).isShown());
        assertFalse(config.findViewById(R.id.bee_group_delete_layout).isShown());
        config.findViewById(R.id.bee_group_quit_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
        waitFor(config::isFinishing);
        waitFor(() -> home.findViewById(R.id.bee_join_group_baseview).isShown());
        waitFor(() -> AppLauncher.visibleTexts(home).contains("1人"));

        // the notices plugin opens the group's notices
        GroupTests.tapRow(home, "群公告");
        Activity notices = launcher.follow();
        assertEquals(BeeGroupNoticeActivity.class, notices.getClass());
        waitFor(() -> AppLauncher.visibleTexts(notices).contains("早上七点集合"));
        // the members' feeds follow the group's head
        FeedScreens.rowWith(home, "今晚江边十公里");
        // the share button hands the group to the share page
        home.findViewById(R.id.toolbar_right_action).performClick();
        Intent share = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BeeShareActivity.class.getName(), share.getComponent().getClassName());
    }
}
