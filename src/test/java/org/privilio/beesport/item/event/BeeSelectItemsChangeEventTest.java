/*
 * Follows one feed composer through the goods picker. A first user publishes a feed and sees no
 * item bag. A second user praises that feed, and the first user, logged in again, sees the bag.
 * Tapping it starts the selection page with a uuid. The test then fires selection events through
 * the React app event module and checks the count indicator. An event with a foreign uuid leaves
 * it as it was, zero items hide it, and two items show it. Publishing must then put those two
 * goods at the top of the goods list.
 */
package org.privilio.beesport.item.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryByTypeParamModel;
import org.privilio.beesport.feeds.view.activity.BeePhotoFeedPublishActivity;
import org.privilio.beesport.item.api.BeeItemRepository;
import org.privilio.beesport.item.model.BeeApiItemListResultModel;
import org.privilio.beesport.item.model.BeeBaseItemModel;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactAppEventService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

/**
 * The goods picked for a feed: the composer shows its item bag to an expert (达人: a user whose
 * feed another praised), not to a user whose feeds nobody praised; the bag opens the selection
 * page with the draft's uuid, and the selection that page sends back with that uuid fills the
 * bag; one for another draft does not. The feed is published with its goods, which the goods list then has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeSelectItemsChangeEventTest {

    /**
     * nextInt(700000) gives 0 to 699999, so base lies between 200000 and 899999. Picked ids are
     * base+1, base+2 and so on, which vary between runs and let the final check tell these goods
     * apart.
     */
    private final long base = 200000 + new Random().nextInt(700000);

    @Test
    public void selectionForTheDraftFillsTheComposersBag() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        // The phone is kept so the same user can log in again after the praise.
        String expert = BeeUserManager.getCurrentUser().getPhone();
        long feedId = FeedScreens.publish("夜跑十公里", null).getFeedId();
        Activity plain = TestUsers.open(PageRouter.Page.WRITEFEED.getPath(), BeePhotoFeedPublishActivity.class);
        // This user has a feed that nobody has praised yet, so the bag is hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.bee_item_bag_baseview).getVisibility());
        TestUsers.login(); // another user praises the feed
        FeedScreens.praise(feedId);
        TestUsers.login(expert);
        Activity composer = TestUsers.open(PageRouter.Page.WRITEFEED.getPath(), BeePhotoFeedPublishActivity.class);
        assertEquals(View.VISIBLE, composer.findViewById(R.id.bee_item_bag_baseview).getVisibility());
        composer.findViewById(R.id.bee_item_bag_baseview).performClick();
        // Waits for the intent that the bag's click started and returns it. The uuid it carries is
        // the one a selection event must match.
        Intent selection = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("SelectItemsPage", selection.getStringExtra("pageName"));
        String uuid = selection.getStringExtra("uuid");
        View count = composer.findViewById(R.id.bee_item_bag_num_indicator);
        // Records the indicator's visibility before any event, as the baseline that a foreign
        // event must not change.
        int empty = count.getVisibility();

        // the selection page (JavaScript) answers through the app event module
        ReactAppEventService events = ReactComponentManager.getInstance().getNativeModule(ReactAppEventService.class);
        WritableNativeArray names = new WritableNativeArray();
        names.pushString(BeeSelectItemsChangeEvent.class.getName());
        // Registers the event's class name with the module before any event of that name is fired.
        events.registerEvents(names);
        // Three items for a draft that is not this one. The visibility check two lines on expects
        // no change.
        events.fireEvent(BeeSelectItemsChangeEvent.class.getName(), picked("another draft", 3));
        TestUsers.waitFor(() -> true);
        assertEquals(empty, count.getVisibility());
        events.fireEvent(BeeSelectItemsChangeEvent.class.getName(), picked(uuid, 0));
        TestUsers.waitFor(() -> count.getVisibility() == View.GONE);
        // Two items, with ids base+1 and base+2, for this draft. For example, base 300000 gives
        // 300001 and 300002.
        events.fireEvent(BeeSelectItemsChangeEvent.class.getName(), picked(uuid, 2));
        TestUsers.waitFor(() -> count.getVisibility() == View.VISIBLE);

        ((EditText) composer.findViewById(R.id.bee_feed_publish_content)).append("两件好物");
        // The right toolbar action publishes the feed with the text and the two picked goods.
        composer.findViewById(R.id.toolbar_right_action).performClick();
        // Each round loads a fresh first page of goods and waits for it to arrive. It passes once
        // the first two ids are base+1 and base+2 in picked order.
        TestUsers.waitFor(() -> {
            TestSubscriber<BeeApiItemListResultModel> page = new TestSubscriber<>();
            ManagerBus.getManager(BeeItemRepository.class).loadItemList(page, new BeeApiFeedsQueryByTypeParamModel());
            List<BeeBaseItemModel> goods = TestUsers.waitFor(() -> page.getValueCount() > 0 ? page.getOnNextEvents().get(0).getContent() : null);
            return goods.size() >= 2 && goods.get(0).getId() == base + 1 && goods.get(1).getId() == base + 2;
        });
    }

    /**
     * Builds the event map {uuid, items:[{id, title}]}. A count of 0 gives an empty items array,
     * not a missing one. Ids go in as doubles, and values up to 900002 are held exactly.
     */
    private WritableNativeMap picked(String uuid, int count) {
        WritableNativeArray items = new WritableNativeArray();
        for (int i = 1; i <= count; i++) {
            WritableNativeMap item = new WritableNativeMap();
            item.putDouble("id", base + i);
            item.putString("title", "好物" + i);
            items.pushMap(item);
        }
        WritableNativeMap event = new WritableNativeMap();
        event.putString("uuid", uuid);
        event.putArray("items", items);
        return event;
    }
}
