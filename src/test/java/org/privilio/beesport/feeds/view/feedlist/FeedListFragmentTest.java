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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.feeds.FeedScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FeedListFragmentTest {

    /** The feed tab shows the hot feeds with their text, publisher, praise and comment counts. */
    @Test
    public void feedTabShowsTheHotFeeds() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        Activity home = new AppLauncher().launch();
        TestUsers.login();
        String content = "操场十圈 " + System.nanoTime();
        FeedScreens.publish(content, "夜跑");

        ((View) home.findViewById(R.id.tabbar_title_explore).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.getFragmentManager().findFragmentByTag("feed") instanceof FeedListFragment);
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(home).containsAll(List.of("最新动态", "热门话题", "#夜跑#")));
        View row = FeedScreens.rowWith(home, content);
        assertEquals(BeeUserManager.getCurrentUser().getNickname(), ((TextView) row.findViewById(R.id.bee_feeds_nick_text)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.bee_feeds_list_comment_hotview)).getText().toString());
    }
}
