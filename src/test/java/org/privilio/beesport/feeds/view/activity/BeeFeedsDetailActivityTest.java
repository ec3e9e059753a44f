package org.privilio.beesport.feeds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.FeedScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A feed of the latest list opened on its detail, where its publisher praises it and takes the
 * praise back, writes a comment and deletes it, and deletes the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeFeedsDetailActivityTest {

    private String content;
    private Activity latest;
    private Activity detail;

    @Before
    public void openFromTheLatestFeeds() throws Exception {
        FeedScreens.appWithUser();
        content = "晨跑 " + System.nanoTime();
        FeedScreens.publish(content, "晨跑");
        UrlDispatcher.open(PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=latest&type=LATEST");
        latest = FeedScreens.startNext();
        FeedScreens.rowWith(latest, content).performClick();
        detail = FeedScreens.startNext();
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(detail).containsAll(java.util.List.of("动态详情", content, "还没有人赞过")));
    }

    @Test
    public void praiseThenTakeItBack() throws Exception {
        TextView count = (TextView) ((ViewGroup) detail.findViewById(R.id.bee_feeds_list_praise_hotview)).getChildAt(1);
        detail.findViewById(R.id.bee_feeds_list_praise_hotview).performClick();
        TestUsers.waitFor(() -> "1".contentEquals(count.getText()));
        String nick = BeeUserManager.getCurrentUser().getNickname();
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(detail).contains(nick + " 等1人赞过"));

        detail.findViewById(R.id.bee_feeds_list_praise_hotview).performClick();
        TestUsers.waitFor(() -> "0".contentEquals(count.getText()) && AppLauncher.visibleTexts(detail).contains("还没有人赞过"));
    }

    @Test
    public void writeACommentThenDeleteIt() throws Exception {
        detail.findViewById(R.id.bee_feeds_list_comment_hotview).performClick();
        Activity write = FeedScreens.startNext();
        ((EditText) write.findViewById(R.id.bee_comment_add_textview)).setText("跑得真快");
        write.findViewById(R.id.toolbar_right_action).performClick();
        TestUsers.waitFor(() -> write.isFinishing());
        View comment = FeedScreens.rowWith(detail, "跑得真快");
        assertTrue(AppLauncher.visibleTexts(detail).contains("全部评论（1）"));

        comment.performLongClick();
        FeedScreens.tap(detail, "删除");
        TestUsers.waitFor(() -> !AppLauncher.visibleTexts(detail).contains("跑得真快"));
    }

    @Test
    public void deleteOwnFeed() throws Exception {
        detail.findViewById(R.id.toolbar_right_action).performClick();
        FeedScreens.tap(detail, "删除");
        FeedScreens.tap(detail, "确定");
        TestUsers.waitFor(() -> detail.isFinishing());
        // the list it was opened from drops it
        TestUsers.waitFor(() -> !AppLauncher.visibleTexts(latest).contains(content));
    }
}
