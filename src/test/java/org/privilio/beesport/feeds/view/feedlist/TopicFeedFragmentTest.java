/*
 * Opens a topic's page two ways, through the clickable span on a #topic# in a feed's text and
 * through a row of the hot topics. The page must list only feeds tagged with that topic. Its join
 * action must start the composer with the topic as an extra. Its record button opens a recorder
 * whose press-to-speak button shows the recording panel on touch down and hides it on touch up.
 */
package org.privilio.beesport.feeds.view.feedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.feeds.view.activity.BeePhotoFeedPublishActivity;
import org.privilio.beesport.found.view.activity.BeeTopicFeedsActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A #topic# in a feed's text, or a row of the hot topics, opens that topic's page, which lists the
 * feeds under it only; there one joins the topic in the composer or records a voice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TopicFeedFragmentTest {

    @Test
    public void topicInAFeedOpensItsFeeds() throws Exception {
        FeedScreens.appWithUser();
        // nanoTime keeps the topic unique, so only this test's feeds fall under it.
        String topic = "山路" + System.nanoTime();
        FeedScreens.publish("#" + topic + "#爬坡", null);
        // This feed names the topic without hashes, so it is not tagged and must be missing from
        // the page.
        FeedScreens.publish("平路慢跑 " + topic, null);
        UrlDispatcher.open(PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=latest&type=LATEST");
        Activity latest = FeedScreens.startNext();

        TextView text = (TextView) FeedScreens.rowWith(latest, "#" + topic + "#爬坡").findViewById(R.id.bee_feeds_content_textview);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Activity page = FeedScreens.startNext();

        assertEquals(BeeTopicFeedsActivity.class, page.getClass());
        FeedScreens.rowWith(page, "#" + topic + "#爬坡");
        // The page offers "参与话题", the join action tapped in the next test.
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(page).contains("参与话题"));
        assertFalse(AppLauncher.visibleTexts(page).contains("平路慢跑 " + topic));
    }

    @Test
    public void hotTopicOpensItsPageToJoinOrRecord() throws Exception {
        FeedScreens.appWithUser();
        String topic = "环湖" + System.nanoTime();
        // Publishing with the topic argument tags the feed, so it shows under the hot topics.
        FeedScreens.publish("又一圈", topic);
        UrlDispatcher.open(PageRouter.Page.HOTTOPIC.getPath());
        Activity hot = FeedScreens.startNext();
        FeedScreens.rowWith(hot, "#" + topic + "#").performClick();
        Activity page = FeedScreens.startNext();
        FeedScreens.rowWith(page, "又一圈");

        FeedScreens.tap(page, "参与话题");
        // The composer is checked by the intent that started it, not as a running screen.
        Intent composer = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BeePhotoFeedPublishActivity.class.getName(), composer.getComponent().getClassName());
        // The "topic" extra holds the bare name, without hashes.
        assertEquals(topic, composer.getStringExtra("topic"));

        page.findViewById(R.id.bee_commen_hot_img).performClick();
        Activity recorder = FeedScreens.startNext();
        View button = recorder.findViewById(R.id.buttonPressToSpeak);
        // A touch down on the button starts recording and shows the panel with the slide-up hint.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.recording_container).getVisibility());
        assertTrue(AppLauncher.visibleTexts(recorder).contains("手指上滑，取消发送"));
        // A touch up at the same point, not slid up, ends recording; the panel becomes INVISIBLE
        // rather than GONE.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.INVISIBLE, recorder.findViewById(R.id.recording_container).getVisibility());
    }
}
