package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.group.model.BeeApiGroupSimpleResultModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Covers group creation across its two pages and the description page's own refusals. The first
 * test starts from my groups, is refused a name that was taken earlier by the same user, then
 * creates a fresh name with a description. It checks that both creation pages finish, that the new
 * group page shows the entered values, and that the server stored them. The second test builds the
 * description page directly with a taken name, so the server's refusal only shows on submit; the
 * page must then stay open and send again. The helper message reads the message text of a given
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeGroupDescEditActivityTest {

    /**
     * Creating a group from my groups: name, type and area on the first page (a name already
     * taken is refused there with the server's reason), the description on the second; the new
     * group's page opens and the server has the group as it was entered.
     */
    @Test
    public void createsTheGroupFromBothPagesAndOpensItsPage() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        TestUsers.login();
        String taken = "城东跑团" + System.nanoTime() % 1000;
        // The taken name is created first by the same user, so the refusal comes from the name
        // alone.
        GroupTests.create(taken);
        UrlDispatcher.open("bee://my/groups");
        BeeMyGroupListActivity groups = (BeeMyGroupListActivity) launcher.follow();

        groups.onRightActionClick();
        BeePreCreateGroupActivity create = (BeePreCreateGroupActivity) launcher.follow();
        EditText nameText = (EditText) create.findViewById(R.id.bee_pre_create_group_nick_textview);
        ((CheckBox) create.findViewById(R.id.bee_create_group_statement_checkbox)).setChecked(true);
        TextView type = (TextView) create.findViewById(R.id.bee_pre_create_group_type_textview);
        // The group type is filled in asynchronously; it is read later to compare with the stored
        // type.
        waitFor(() -> type.getText().length() > 0);
        nameText.setText(taken);
        create.onRightActionClick();
        // The refusal is a dialog carrying the server's reason; waiting for it proves the first
        // page contacted the server.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "跑团名称已被使用".equals(message(ShadowDialog.getLatestDialog())));
        // peekNextStartedActivity does not consume the queue and shows that no next page was
        // started after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        String name = "城西快乐跑" + System.nanoTime() % 1000;
        nameText.setText(name);
        create.onRightActionClick();
        // After a free name, the description page is the next activity started.
        BeeGroupDescEditActivity desc = (BeeGroupDescEditActivity) launcher.follow();
        ((EditText) desc.findViewById(R.id.bee_create_group_desc_textview)).setText("每周三晚上一起跑");
        desc.onRightActionClick();
        Activity home = launcher.follow();

        assertEquals(BeeGroupHomeActivity.class, home.getClass());
        // Creation finishes both the description page and the first page, so back does not return
        // to them.
        assertTrue(desc.isFinishing() && create.isFinishing());
        waitFor(() -> AppLauncher.visibleTexts(home).contains(name));
        assertTrue(AppLauncher.visibleTexts(home).contains("每周三晚上一起跑"));
        // The group page receives groupId as a string extra, hence Long.parseLong.
        BeeApiGroupSimpleResultModel info = GroupTests.detail(Long.parseLong(home.getIntent().getStringExtra("groupId"))).getGroupInfo();
        assertEquals("每周三晚上一起跑", info.getDescription());
        assertEquals(type.getText().toString(), info.getGroupType().getTypeName());
        // No area is chosen on the first page, so this checks the area that page filled in by
        // itself.
        assertEquals("杭州", info.getLocation().getCity());
        // and it is among my groups
        UrlDispatcher.open("bee://my/groups");
        Activity mine = launcher.follow();
        waitFor(() -> AppLauncher.visibleTexts(mine).contains(name));
    }

    /**
     * A forbidden character is refused on the page; a creation the server refuses (the name was
     * taken meanwhile) shows why and leaves the page to send again.
     */
    @Test
    public void forbiddenCharactersAndARefusedCreationLeaveThePageToTryAgain() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        new AppLauncher().launch();
        TestUsers.login();
        String taken = "城北跑团" + System.nanoTime() % 1000;
        GroupTests.create(taken);
        // The first page is bypassed by passing nick, province and city as extras, so the name's
        // availability is only checked on submit.
        BeeGroupDescEditActivity desc = Robolectric.buildActivity(BeeGroupDescEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeeGroupDescEditActivity.class)
                        .putExtra("nick", taken).putExtra("province", "浙江").putExtra("city", "杭州")).setup().get();
        EditText text = (EditText) desc.findViewById(R.id.bee_create_group_desc_textview);

        // The text holds < before >, so < is the character named.
        text.setText("周末<一起>跑");
        desc.onRightActionClick();
        assertEquals("群组介绍不能包含特殊字符 <", message(ShadowDialog.getLatestDialog()));

        text.setText("周末一起跑");
        desc.onRightActionClick();
        waitFor(() -> "跑团名称已被使用".equals(message(ShadowDialog.getLatestDialog())));
        // Keeping the refusal dialog lets the next wait tell a new dialog from this one.
        Dialog refused = ShadowDialog.getLatestDialog();
        desc.onRightActionClick();
        // A second dialog with the same reason proves the page sent the request again after being
        // refused.
        waitFor(() -> ShadowDialog.getLatestDialog() != refused && "跑团名称已被使用".equals(message(ShadowDialog.getLatestDialog())));
        assertFalse(desc.isFinishing());
    }

    /**
     * dialog must be non-null and use the common dialog layout, or findViewById yields nothing to
     * read.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.bee_common_dialog_message_textview)).getText().toString();
    }
}
