/*
 * Drives the group settings screen end to end as the group's creator. The first test reaches
 * settings from the group page, renames the group through the name page and edits the description.
 * Because the test runner returns no activity results by itself, the name page's result is handed
 * back to settings by hand. The second test opens settings by link, saves the offered area, then
 * deletes the group, and queries the server directly to confirm the group is gone. Every
 * server-side effect is read back through GroupTests.detail or the GroupApi manager.
 */
package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.model.BeeApiGroupAreaCommonModel;
import org.privilio.beesport.group.model.BeeApiGroupCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeGroupConfigActivityTest {

    /**
     * The leader opens the group's settings from its page and renames the group (the group's page
     * follows) and rewrites its description; the server keeps both.
     */
    @Test
    public void leaderRenamesTheGroupAndRewritesItsDescription() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        TestUsers.login();
        String before = "东湖跑团" + System.nanoTime() % 1000;
        // The group is created by the logged-in user, which makes that user its leader for the
        // rest of the test.
        long groupId = GroupTests.create(before);
        UrlDispatcher.open("bee://sport/group?groupId=" + groupId);
        Activity home = launcher.follow();
        waitFor(() -> AppLauncher.visibleTexts(home).contains(before));
        // Tapping the head area of the group page is what opens settings; launcher.follow then
        // yields that activity.
        home.findViewById(R.id.bee_group_avatar_hot_layout).performClick();
        Activity config = launcher.follow();
        // The description row being shown is taken as the sign that settings has loaded the group.
        waitFor(() -> config.findViewById(R.id.bee_group_desc_layout).isShown());

        config.findViewById(R.id.bee_group_nick_layout).performClick();
        Activity nick = launcher.follow();
        String name = "东湖晨跑团" + System.nanoTime() % 1000;
        ((EditText) nick.findViewById(R.id.bee_group_nick_edit_edittext)).setText(name);
        nick.findViewById(R.id.bee_group_nick_edit_commit_button).performClick();
        // The name page finishes only after a successful save, so waiting for isFinishing waits
        // for the server.
        waitFor(nick::isFinishing);
        // receiveResult hands the name page's result intent to settings; without it the name row
        // in settings would keep the old name.
        shadowOf(config).receiveResult(nick.getIntent(), Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        assertEquals(name, ((TextView) config.findViewById(R.id.bee_group_nick_textview)).getText().toString());
        // The group page is a separate activity, yet it is expected to show the new name without
        // any result being passed to it.
        waitFor(() -> AppLauncher.visibleTexts(home).contains(name));

        config.findViewById(R.id.bee_group_desc_layout).performClick();
        BeeGroupDescEditActivity desc = (BeeGroupDescEditActivity) launcher.follow();
        ((EditText) desc.findViewById(R.id.bee_create_group_desc_textview)).setText("每天早上六点");
        // onRightActionClick is the toolbar's save action, called directly instead of tapping a
        // view.
        desc.onRightActionClick();
        waitFor(desc::isFinishing);
        // The new text comes back to the caller in the newDesc extra.
        assertEquals("每天早上六点", shadowOf(desc).getResultIntent().getStringExtra("newDesc"));

        BeeApiGroupResultModel detail = GroupTests.detail(groupId);
        assertEquals(name, detail.getGroupInfo().getName());
        assertEquals("每天早上六点", detail.getGroupInfo().getDescription());
        // The creator must still be admin after the edits.
        assertTrue(detail.getUserStatus().isAdmin());
    }

    /**
     * The settings open by the group's link (bee://sport/groupinfo?groupId=...); the leader files
     * the group under the area offered and, as a leader has no quit, deletes the group: the page
     * closes and the server has the group no more.
     */
    @Test
    public void leaderOpensTheSettingsByLinkSetsTheAreaAndDeletesTheGroup() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        TestUsers.login();
        String name = "滨江跑团" + System.nanoTime() % 1000;
        long groupId = GroupTests.create(name);
        UrlDispatcher.open("bee://sport/groupinfo?groupId=" + groupId);
        Activity config = launcher.follow();
        TextView nick = (TextView) config.findViewById(R.id.bee_group_nick_textview);
        // The name row fills asynchronously, so the test waits until it shows the group's name.
        waitFor(() -> name.equals(nick.getText().toString()));
        // A leader is offered delete and not quit.
        assertTrue(config.findViewById(R.id.bee_group_delete_layout).isShown());
        assertFalse(config.findViewById(R.id.bee_group_quit_layout).isShown());

        config.findViewById(R.id.bee_group_area_layout).performClick();
        // Saving the area dialog unchanged keeps its preselected area, which the row then shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_dialog_title_save_text).performClick();
        String area = ((TextView) config.findViewById(R.id.bee_group_area_textview)).getText().toString();
        // waitFor returns the value once it is available, here the location after the server has
        // stored it.
        BeeApiGroupAreaCommonModel location = waitFor(() -> GroupTests.detail(groupId).getGroupInfo().getLocation());
        // The row shows province and city joined by a comma, for example 浙江,杭州.
        assertEquals(area, location.getProvince() + "," + location.getCity());

        config.findViewById(R.id.bee_group_delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bee_common_dialog_confim_button).performClick();
        waitFor(config::isFinishing);
        BeeApiGroupCommonParamModel params = new BeeApiGroupCommonParamModel();
        params.setGroupId(groupId);
        TestSubscriber<BeeApiGroupResultModel> detail = new TestSubscriber<>();
        // A separate TestSubscriber is used so the server's error is captured instead of being
        // shown by the screen.
        ManagerBus.getManager(GroupApi.class).queryGroupDetail(detail, params);
        // This waits until at least one error has arrived; the first error's message is the
        // server's reason.
        waitFor(() -> detail.getOnErrorEvents().size());
        assertEquals("跑团不存在或已解散", detail.getOnErrorEvents().get(0).getMessage());
    }
}
