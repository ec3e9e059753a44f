package org.privilio.beesport.item.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryByTypeParamModel;
import org.privilio.beesport.item.api.BeeItemRepository;
import org.privilio.beesport.item.model.BeeApiItemListResultModel;
import org.privilio.beesport.item.model.BeeBaseItemModel;
import org.privilio.beesport.item.view.other.BeeItemView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

/**
 * The goods tab (商城): its list shows, two to a row below the header, the goods that published
 * feeds name (the backend's stand-in keeps them from the publish).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ItemListFragmentTest {

    @Test
    public void goodsTabListsTheGoodsThatFeedsName() throws Exception {
        Activity home = TestUsers.startApp();
        TestUsers.login();
        long first = 100000 + new Random().nextInt(800000);
        List<Long> named = Arrays.asList(first, first + 1, first + 2);
        BeeApiFeedPublishParamModel feed = new BeeApiFeedPublishParamModel(1, new ArrayList<String>(), "好物三件");
        feed.setCommodityIds(named);
        TestSubscriber<Object> published = new TestSubscriber<>();
        ManagerBus.getManager(FeedApi.class).publishFeed(feed).subscribe(published);
        TestUsers.waitFor(() -> published.getValueCount() + published.getOnErrorEvents().size());
        published.assertNoErrors();
        // the first page of the list, as the tab asks for it: the newest feed's goods first
        TestSubscriber<BeeApiItemListResultModel> page = new TestSubscriber<>();
        ManagerBus.getManager(BeeItemRepository.class).loadItemList(page, new BeeApiFeedsQueryByTypeParamModel());
        TestUsers.waitFor(() -> page.getValueCount() + page.getOnErrorEvents().size());
        List<BeeBaseItemModel> goods = page.getOnNextEvents().get(0).getContent();
        assertEquals(first, goods.get(0).getId());
        assertEquals(first + 2, goods.get(2).getId());

        ((View) home.findViewById(R.id.tabbar_title_item).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = home.getFragmentManager().findFragmentByTag("item");
        assertTrue(tab instanceof ItemListFragment && tab.isVisible());
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.bee_common_recyclerview);
        // the header, then a row for each two goods
        TestUsers.waitFor(() -> list.getAdapter().getItemCount() == 1 + (goods.size() + 1) / 2);
        ViewGroup row = (ViewGroup) TestUsers.waitFor(() -> list.getLayoutManager().findViewByPosition(1));
        for (int i = 0; i < 2; i++) {
            BeeItemView card = (BeeItemView) row.getChildAt(i);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertTrue(card.findViewById(R.id.bee_item_base_view).hasOnClickListeners());
        }
        assertTrue(AppLauncher.visibleTexts(home).contains("好 物"));
    }
}
