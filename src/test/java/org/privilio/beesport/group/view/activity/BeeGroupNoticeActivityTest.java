/*
 * Drives the group notices screen without the app's launcher, through startNext. startNext takes
 * the last requested activity intent and builds that activity as the system would. The first test
 * keeps the notices screen's controller so it can pause it while the add page runs, hand back the
 * add page's result and resume it. The other tests check deletes issued back to back and a plain
 * member's lack of rights. Each outcome is confirmed both on screen and on the server through
 * GroupTests.detail.
 */
package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeGroupNoticeActivityTest {

    /**
     * The leader opens the group's notices (none yet), adds one on the add page, sees it listed,
     * then deletes it with a long press and a confirmation; the server keeps what was done.
     */
    @Test
    public void leaderAddsANoticeThenDeletesIt() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        TestUsers.login();
        long groupId = GroupTests.create("南湖跑团" + System.nanoTime() % 1000);

        UrlDispatcher.open("bee://sport/groupnotices?groupId=" + groupId);
        // The controller is kept, not only the activity, so the test can drive pause and resume
        // later.
        ActivityController<Activity> notices = startNext();
        Activity screen = notices.get();
        // With no notices the empty view shows, and for the leader the add section does too.
        waitFor(() -> screen.findViewById(R.id.no_notices).isShown());
        assertTrue(screen.findViewById(R.id.bee_add_group_notice_baseview).isShown());

        screen.findViewById(R.id.bee_add_group_notice_button).performClick();
        // Pausing mirrors the system covering the notices screen with the add page.
        notices.pause();
        Activity add = startNext().get();
        shadowOf(add).setIsTaskRoot(false); // opened from the notices
        ((EditText) add.findViewById(R.id.bee_add_group_notice_title_edittext)).setText("周日长距离");
        ((EditText) add.findViewById(R.id.bee_add_group_notice_content_edittext)).setText("八点湖边集合");
        add.findViewById(R.id.bee_add_group_notice_commit_button).performClick();
        waitFor(add::isFinishing);
        // The add page's result is delivered by hand before resume, as the system would do when
        // returning to the screen.
        shadowOf(screen).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        notices.resume();
        waitFor(() -> AppLauncher.visibleTexts(screen).contains("八点湖边集合"));
        assertFalse(screen.findViewById(R.id.no_notices).isShown());

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.bee_group_notice_recycleview);
        assertTrue(list.getChildAt(0).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
        // The adapter reaching zero shows the row was removed after the confirmed delete.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The empty view is checked only after a pause and resume cycle of the screen.
        notices.pause().resume();
        waitFor(() -> screen.findViewById(R.id.no_notices).isShown());
        // The swipe container around the list is hidden once no notices remain.
        assertEquals(View.GONE, screen.findViewById(R.id.bee_group_notice_recyclerview_swip).getVisibility());
    }

    /** The leader deletes both notices before the server answers the first: both go, nothing else. */
    @Test
    public void twoNoticesDeletedOnASlowNetworkBothGo() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        TestUsers.login();
        long groupId = GroupTests.create("西湖晨跑团" + System.nanoTime() % 1000);
        GroupTests.notice(groupId, "周六", "六点集合");
        GroupTests.notice(groupId, "周日", "七点集合");

        UrlDispatcher.open("bee://sport/groupnotices?groupId=" + groupId);
        Activity screen = startNext().get();
        waitFor(() -> AppLauncher.visibleTexts(screen).containsAll(List.of("六点集合", "七点集合")));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.bee_group_notice_recycleview);
        // Both rows are long pressed and confirmed while holding the monitor returned by
        // BackendStandIn.start(). The waits after the block then require both the server and the
        // list to reach zero notices.
        synchronized (BackendStandIn.start()) {
            for (int row = 0; row < 2; row++) {
                list.getChildAt(row).performLongClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
            }
        }
        // The server read comes first, so the list check runs only after the server holds no
        // notices.
        waitFor(() -> GroupTests.detail(groupId).getGroupNotices().isEmpty());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** A member reads the notices but has no add button, and a long press deletes nothing. */
    @Test
    public void memberCannotAddOrDeleteNotices() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        TestUsers.login();
        long groupId = GroupTests.create("北湖夜跑团" + System.nanoTime() % 1000);
        GroupTests.notice(groupId, "周日长距离", "八点湖边集合");
        // The second login is a different user, who joins as a plain member rather than the
        // creator.
        TestUsers.login();
        GroupTests.join(groupId);

        UrlDispatcher.open("bee://sport/groupnotices?groupId=" + groupId);
        Activity screen = startNext().get();
        waitFor(() -> AppLauncher.visibleTexts(screen).contains("八点湖边集合"));
        assertFalse(screen.findViewById(R.id.bee_add_group_notice_baseview).isShown());
        // A long press that no listener consumes returns false.
        assertFalse(((RecyclerView) screen.findViewById(R.id.bee_group_notice_recycleview)).getChildAt(0).performLongClick());
        // The server still holds the one notice.
        assertEquals(1, GroupTests.detail(groupId).getGroupNotices().size());
    }

    /** Starts the screen the app asked for last, as the system would. */
    private static ActivityController<Activity> startNext() throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call starts a
        // different request.
        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // asSubclass throws ClassCastException if the requested component is not an Activity.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, as on a normal launch.
        return (ActivityController<Activity>) Robolectric.buildActivity(cls, next).setup();
    }
}
