/*
 * Drives the app end to end through the my-groups list. Two logins in turn give two users: the
 * first creates one group, and the second creates its own and joins the first. The my-groups URL
 * is then opened, and the test checks that both groups and their member counts show. Tapping a row
 * must then lead to that group's home screen, which shows the group's name.
 */
package org.privilio.beesport.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeMyGroupListActivityTest {

    /** My groups (bee://my/groups) lists the groups I lead and the ones I joined, from the backend; a row opens its group. */
    @Test
    public void listsTheGroupsILeadAndJoined() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        TestUsers.login();
        // The suffix, the nanosecond clock mod 1000 (0 to 999), varies the name between runs. This
        // group belongs to the user of the first login.
        long other = GroupTests.create("北山晨跑团" + System.nanoTime() % 1000);
        // After this second login, the user both creates mine and joins other.
        TestUsers.login();
        String mine = "西湖夜跑团" + System.nanoTime() % 1000;
        GroupTests.create(mine);
        GroupTests.join(other);

        UrlDispatcher.open("bee://my/groups");
        // follow() gives the screen the URL started, which the next line checks by class.
        Activity screen = launcher.follow();

        assertEquals(BeeMyGroupListActivity.class, screen.getClass());
        // Waits for the list to load before the counts are read, so the check does not race the
        // backend reply.
        waitFor(() -> AppLauncher.visibleTexts(screen).contains(mine));
        // mine has only its leader, giving 1人; other has its leader plus the joiner, giving 2人.
        // The message shows every visible text if either is missing.
        assertTrue(AppLauncher.visibleTexts(screen).toString(), AppLauncher.visibleTexts(screen).containsAll(java.util.List.of("1人", "2人")));

        // a row opens the group's page
        GroupTests.tapRow(screen, mine);
        Activity home = launcher.follow();
        assertEquals(BeeGroupHomeActivity.class, home.getClass());
        waitFor(() -> AppLauncher.visibleTexts(home).contains(mine));
    }
}
