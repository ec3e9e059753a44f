/*
 * Checks the explore tab's FeedListFragment after the app launches and a user logs in. It covers
 * the hot feeds with their rows and counts, paging once a feed is pushed off the first page, and
 * expert recommendations whose follow button leads into the followed and experts' feed lists. Each
 * test publishes its own time-stamped feed, then switches tabs by clicking the parent of the
 * explore tab's title.
 */
package org.privilio.beesport.feeds.view.feedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.feeds.view.activity.BeePhotoFeedPublishActivity;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FeedListFragmentTest {

    /** The feed tab shows the hot feeds with their text, publisher, praise and comment counts. */
    @Test
    public void feedTabShowsTheHotFeeds() throws Exception {
        // This preference default is set before the launch so the app starts with it.
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        Activity home = new AppLauncher().launch();
        TestUsers.login();
        String content = "操场十圈 " + System.nanoTime();
        FeedScreens.publish(content, "夜跑");

        ((View) home.findViewById(R.id.tabbar_title_explore).getParent()).performClick();
        // Idling lets the tab switch settle before the fragment is looked up by its "feed" tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.getFragmentManager().findFragmentByTag("feed") instanceof FeedListFragment);
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(home).containsAll(List.of("最新动态", "热门话题", "#夜跑#")));
        View row = FeedScreens.rowWith(home, content);
        assertEquals(BeeUserManager.getCurrentUser().getNickname(), ((TextView) row.findViewById(R.id.bee_feeds_nick_text)).getText().toString());
        // A freshly published feed has zero comments.
        assertEquals("0", ((TextView) row.findViewById(R.id.bee_feeds_list_comment_hotview)).getText().toString());

        // the write button opens the composer
        FeedScreens.tap(home, "好 酷");
        assertEquals(BeePhotoFeedPublishActivity.class, FeedScreens.startNext().getClass());
    }

    /** The tab's next page comes on swiping past the end of the first. */
    @Test
    public void tabPagesOnScroll() throws Exception {
        Activity home = TestUsers.startApp();
        TestUsers.login();
        String first = "第一圈 " + System.nanoTime();
        FeedScreens.publish(first, null);
        // Twenty later feeds push the first one off the first page, so finding it takes the tab's
        // next page.
        for (int i = 0; i < 20; i++) {
            FeedScreens.publish("又一圈 " + i, null);
        }
        ((View) home.findViewById(R.id.tabbar_title_explore).getParent()).performClick();
        FeedScreens.rowWith(home, first);
    }

    /**
     * A user whose feed others praised is recommended on the tab; following them there brings their
     * feed into the followed feeds, and the experts' feeds list it.
     */
    @Test
    public void expertsAreRecommendedAndFollowedFromTheTab() throws Exception {
        Activity home = TestUsers.startApp();
        TestUsers.login();
        // The first logged-in user is the expert, and the recommendation card shows this nickname.
        String expert = BeeUserManager.getCurrentUser().getNickname();
        String content = "山顶日出 " + System.nanoTime();
        long feedId = FeedScreens.publish(content, null).getFeedId();
        // Another login praises the expert's feed; a further login then opens the tab and follows.
        TestUsers.login();
        FeedScreens.praise(feedId);
        TestUsers.login();

        ((View) home.findViewById(R.id.tabbar_title_explore).getParent()).performClick();
        // the expert's own feed may show before the recommendations come
        View row = TestUsers.waitFor(() -> {
            // rowWith may find the expert's own feed row first, so a match counts only when it has
            // the recommendation's nick view with the expert's name. The card returned is that
            // view's parent.
            TextView nick = (TextView) FeedScreens.rowWith(home, expert).findViewById(R.id.bee_expert_recommend_nick);
            return nick != null && expert.contentEquals(nick.getText()) ? (View) nick.getParent() : null;
        });
        Button follow = (Button) row.findViewById(R.id.bee_expert_recommend_focus_button);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The follow button changes to "已关注" once the follow goes through.
        TestUsers.waitFor(() -> "已关注".contentEquals(follow.getText()));

        // Each entry is found first, then tapped; the screen it opens must list the expert's feed.
        FeedScreens.rowWith(home, "关注动态");
        FeedScreens.tap(home, "关注动态");
        FeedScreens.rowWith(FeedScreens.startNext(), content);
        FeedScreens.rowWith(home, "达人动态");
        FeedScreens.tap(home, "达人动态");
        FeedScreens.rowWith(FeedScreens.startNext(), content);
    }
}
