package org.privilio.beesport.feeds.view.feedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.found.view.activity.BeeTopicFeedsActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A #topic# in a feed's text opens that topic's page, which lists the feeds under it only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TopicFeedFragmentTest {

    @Test
    public void topicInAFeedOpensItsFeeds() throws Exception {
        FeedScreens.appWithUser();
        String topic = "山路" + System.nanoTime();
        FeedScreens.publish("#" + topic + "#爬坡", null);
        FeedScreens.publish("平路慢跑 " + topic, null);
        UrlDispatcher.open(PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=latest&type=LATEST");
        Activity latest = FeedScreens.startNext();

        TextView text = (TextView) FeedScreens.rowWith(latest, "#" + topic + "#爬坡").findViewById(R.id.bee_feeds_content_textview);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Activity page = FeedScreens.startNext();

        assertEquals(BeeTopicFeedsActivity.class, page.getClass());
        FeedScreens.rowWith(page, "#" + topic + "#爬坡");
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(page).contains("参与话题"));
        assertFalse(AppLauncher.visibleTexts(page).contains("平路慢跑 " + topic));
    }
}
