/*
 * Tests publishing a feed from a draft map given to the React publish module. The test listens on
 * the default EventBus for the app's result event. It registers itself, calls publishFeed and
 * waits for the event. It then reads the feed back by the id the event carries and compares its
 * content. Registration is undone in finally so the instance does not stay subscribed after the
 * test.
 */
package org.privilio.beesport.react.moduls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import com.facebook.react.bridge.WritableNativeMap;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.event.BeePublishPhotoFeedData;
import org.privilio.beesport.feeds.model.BeeApiFeedIdParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

/**
 * PublishService.publishFeed, as the React composer hands over a draft: the feed is published on
 * the backend (it comes back as the feed of that id) and the app is told it succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactPublishServiceTest {

    /**
     * Set by onEvent when the result event arrives, and null until then; waitFor polls it.
     */
    private BeePublishPhotoFeedData published;

    /**
     * EventBus finds subscriber methods by the name onEvent, so this must stay public with this
     * name and parameter type.
     */
    public void onEvent(BeePublishPhotoFeedData event) {
        published = event;
    }

    @Test
    public void draftFromJavaScriptIsPublished() throws Exception {
        new AppLauncher().launch();
        long userId = TestUsers.login();
        EventBus.getDefault().register(this);
        try {
            WritableNativeMap draft = new WritableNativeMap();
            // WritableNativeMap has no long setter, so the id goes in as a double; the nanoTime
            // suffix makes each draft name differ.
            draft.putDouble("userId", userId);
            draft.putString("draftName", "draft-" + System.nanoTime());
            draft.putString("content", "雨中跑完半马");
            ReactComponentManager.getInstance().getNativeModule(ReactPublishService.class).publishFeed(draft);

            waitFor(() -> published != null);
            assertTrue(published.isSuccess());
            TestSubscriber<BeeApiFeedItemResultModel> feed = new TestSubscriber<>();
            BeeApiFeedIdParamModel id = new BeeApiFeedIdParamModel();
            id.setFeedId(published.getFeedId());
            ManagerBus.getManager(FeedApi.class).queryFeedItem(feed, id);
            // The wait ends on either a value or an error, so a failed query does not hang; get(0)
            // then fails the test if no value came.
            waitFor(() -> feed.getValueCount() + feed.getOnErrorEvents().size());
            assertEquals("雨中跑完半马", feed.getOnNextEvents().get(0).getContent());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
