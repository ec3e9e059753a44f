/*
 * Exercises the recommended-groups screen end to end. One login creates a group, a second login
 * creates another, and the screen is then opened by link as the second user. The test checks which
 * group names are listed, checks the first row's type icon, and follows a row tap to the group
 * page. The helper create saves a group by name only and blocks until the save completes.
 */
package org.privilio.beesport.found.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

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
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;
import org.privilio.beesport.group.model.BeeApiGroupSaveParamsModel;
import org.privilio.beesport.group.view.activity.BeeGroupHomeActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeTeamRecomendIndexActivityTest {

    /**
     * The recommended groups (bee://discovery/showmore) list the groups I am not in, under the
     * server's title, each with the icon of its kind; a row opens that group's page.
     */
    @Test
    public void listsGroupsIAmNotInAndOpensOne() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        TestUsers.login();
        // The suffix is System.nanoTime() % 1000, so a nanoTime ending in 457 gives 龙井山跑团457; it
        // keeps names from repeating between runs.
        String other = "龙井山跑团" + System.nanoTime() % 1000;
        create(other);
        // Logging in again before creating mine means the list is later queried by the creator of
        // mine, while other belongs to the earlier login.
        TestUsers.login();
        String mine = "九溪跑团" + System.nanoTime() % 1000;
        create(mine);

        // The link passes 跑团 as its title, yet the screen is expected to show 推荐群组, the heading
        // the server supplies.
        UrlDispatcher.open("bee://discovery/showmore?type=recommend&title=跑团");
        Activity screen = launcher.follow();
        // The list fills asynchronously, so every text check waits here first.
        waitFor(() -> AppLauncher.visibleTexts(screen).contains(other));
        assertTrue(AppLauncher.visibleTexts(screen).contains("推荐群组"));
        assertFalse(AppLauncher.visibleTexts(screen).contains(mine));
        // Row 0 is whatever the adapter placed first; the icon check only needs that row to be a
        // group row.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.bee_common_recyclerview);
        // a group's row shows the members icon
        ImageView type = (ImageView) list.getChildAt(0).findViewById(R.id.team_type_icon);
        // getCreatedFromResId compares the resource the drawable was inflated from, not its
        // pixels.
        assertEquals(R.mipmap.bee_icon_group_list_member_icon, shadowOf(type.getDrawable()).getCreatedFromResId());
        list.getChildAt(0).performClick();
        Activity group = launcher.follow();

        assertEquals(BeeGroupHomeActivity.class, group.getClass());
        waitFor(() -> AppLauncher.visibleTexts(group).contains(other));
    }

    /**
     * Only the name is set, so every other field of the saved group keeps the model's defaults.
     * The call returns only once the TestSubscriber has recorded a completion, so the group exists
     * before the next step runs.
     */
    private static void create(String name) throws Exception {
        BeeApiGroupSaveParamsModel params = new BeeApiGroupSaveParamsModel();
        params.setName(name);
        TestSubscriber<BeeApiGroupIdResultModel> done = new TestSubscriber<>();
        ManagerBus.getManager(GroupApi.class).saveGroup(done, params);
        waitFor(() -> done.getCompletions());
    }
}
