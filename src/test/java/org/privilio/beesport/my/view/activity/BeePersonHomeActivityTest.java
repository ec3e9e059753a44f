/*
 * Tests a person's home page with two users. The first user creates a group and publishes a feed
 * through the API. A second user then logs in and opens the first user's page by uid. The follow
 * button is pressed twice. Between the presses the follows list is opened to check that it lists
 * the person and that tapping the row starts an activity for that uid. Last, the page's other two
 * header tabs are checked for the records texts and the group name.
 */
package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.group.view.activity.GroupTests;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeePersonHomeActivityTest {

    /**
     * A person's home page (bee://common/userinfo?uid=) shows their name, counts and feeds; the
     * follow button follows them on the server, and they are then in the user's follows list,
     * which opens their page again; unfollowing takes them out of it. Its other tabs show their
     * records and groups.
     */
    @Test
    public void personPageShowsTheirFeedsAndFollowsAndUnfollowsThem() throws Exception {
        TestUsers.startApp();
        long other = TestUsers.login();
        // The expected nick is the default one built from the phone: the prefix plus the digits
        // from index 7 on, so a phone of 13512345678 gives 5678 after the prefix.
        String otherNick = "蜂友" + BeeUserManager.getCurrentUser().getPhone().substring(7);
        // nanoTime modulo 1000 adds a suffix from 0 to 999, so the group name differs between
        // runs; it is the text looked for on the groups tab.
        String group = "江滨跑团" + System.nanoTime() % 1000;
        GroupTests.create(group);
        TestSubscriber<BeeApiFeedItemResultModel> published = new TestSubscriber<>();
        // The feed is published as the first user, and its content is the text the page must show
        // before the other checks start.
        ManagerBus.getManager(FeedApi.class).publishFeed(new BeeApiFeedPublishParamModel(1, new ArrayList<String>(), "周末约跑"))
                .subscribe(published);
        waitFor(() -> published.getCompletions());
        // A second user logs in, so the page is viewed by someone other than its owner, who starts
        // with no follows and no fans.
        TestUsers.login();

        final Activity person = TestUsers.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + other, BeePersonHomeActivity.class);
        waitFor(() -> AppLauncher.visibleTexts(person).contains("周末约跑"));
        List<String> texts = AppLauncher.visibleTexts(person);
        assertTrue(texts.toString(), texts.containsAll(List.of(otherNick, "关注 0", "粉丝 0", "+ 关注")));

        final Button follow = (Button) person.findViewById(R.id.bee_person_home_focus_button);
        follow.performClick();
        // The label switches only after the server answers, hence the wait; after that the fan
        // count must read 1.
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals("粉丝 1", text(person, R.id.bee_person_home_fans_textview));

        // The follows list is opened as its own activity while the person page stays alive, so
        // both can be checked later.
        final BeeMyFansListActivity follows = TestUsers.open(PageRouter.Page.FOLLOWS.getPath() + "?type=following", BeeMyFansListActivity.class);
        waitFor(() -> AppLauncher.visibleTexts(follows).contains(otherNick));
        ((RecyclerView) follows.findViewById(R.id.bee_common_recyclerview)).getChildAt(0).performClick();
        // The row tap is seen through the next started activity intent, polled until it is
        // non-null; its uid extra must be the person's id as a string.
        Intent opened = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(String.valueOf(other), opened.getStringExtra("uid"));

        // Pressing the same button again unfollows, which restores both the label and the fan
        // count of 0.
        follow.performClick();
        waitFor(() -> "+ 关注".equals(follow.getText().toString()));
        assertEquals("粉丝 0", text(person, R.id.bee_person_home_fans_textview));
        // the follows list hears of it and loads again
        waitFor(() -> AppLauncher.visibleTexts(follows).contains("咦，你还没有关注别人！"));

        // their records and their groups, on the header's other tabs
        person.findViewById(R.id.bee_person_home_tab_best_textview).performClick();
        waitFor(() -> AppLauncher.visibleTexts(person).containsAll(List.of("累计距离", "累计次数")));
        person.findViewById(R.id.bee_person_home_tab_group_textview).performClick();
        waitFor(() -> AppLauncher.visibleTexts(person).contains(group));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
