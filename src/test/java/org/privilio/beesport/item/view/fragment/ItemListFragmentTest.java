package org.privilio.beesport.item.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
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
 * feeds name (the backend's stand-in keeps them from the publish), each card with the title and
 * price of the shop's catalogue and opening its link on a tap, and the next page once scrolled
 * to its end. The header shows what the shop's operators set: banners switching in a pager with a
 * dot each, classifies, channels and hot areas as images under their titles, a special with its
 * title, banner and goods; a tapped image opens its link.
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
        BackendStandIn.start().goods("[{id:" + first + ",title:'跑步腰包',price:59.9,targetUrl:'http://shop.example/belt'}]");
        publish(named);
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
        list.scrollToPosition(1); // below the header, however tall the shop made it
        ViewGroup row = (ViewGroup) TestUsers.waitFor(() -> list.getLayoutManager().findViewByPosition(1));
        for (int i = 0; i < 2; i++) {
            BeeItemView card = (BeeItemView) row.getChildAt(i);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertTrue(card.findViewById(R.id.bee_item_base_view).hasOnClickListeners());
        }
        View card = row.getChildAt(0);
        assertEquals("跑步腰包", ((TextView) card.findViewById(R.id.bee_item_title_textview)).getText().toString());
        assertEquals("¥59.90", ((TextView) card.findViewById(R.id.bee_item_price_textview)).getText().toString());
        card.findViewById(R.id.bee_item_base_view).performClick();
        assertEquals("http://shop.example/belt", TestUsers.waitFor(() -> shadowOf(home).getNextStartedActivity()).getDataString());
        assertTrue(AppLauncher.visibleTexts(home).contains("好 物"));
    }
    @Test
    public void headerShowsTheShopsAreasAndTheListGrowsOnScroll() throws Exception {
        BackendStandIn.start().goodsHeader("{banners:[{imageUrl:'http://img.example/b1.jpg',url:'http://shop.example/summer',title:'夏季'},"
                + "{imageUrl:'http://img.example/b2.jpg',url:'http://shop.example/autumn',title:'秋季'}],"
                + "classifies:[{id:1,path:'http://img.example/c1.jpg',title:'跑鞋',redirect:'http://shop.example/shoes'}],"
                + "channels:[{infos:{title:'频道'},items:[{line:[{id:2,path:'http://img.example/n.jpg',title:'新品'}]}]}],"
                + "variableAreas:[{infos:{title:'热门好物'},items:[{line:[{id:3,title:'护膝'},{id:4,title:'腰包'}]}]}],"
                + "goodSpecials:[{infos:{title:'夏季专题'},items:[{banners:[{imageUrl:'http://img.example/s.jpg'}],"
                + "commodities:[{id:5,title:'速干T恤',price:99,targetUrl:'http://shop.example/tee'}]}]}]}");
        Activity home = TestUsers.startApp();
        TestUsers.login();
        long first = 100000 + new Random().nextInt(800000);
        List<Long> named = new ArrayList<>();
        for (long id = first; id < first + 25; id++) {
            named.add(id);
        }
        publish(named);

        ((View) home.findViewById(R.id.tabbar_title_item).getParent()).performClick();
        RecyclerView list = (RecyclerView) TestUsers.waitFor(() -> home.getFragmentManager().findFragmentByTag("item").getView())
                .findViewById(R.id.bee_common_recyclerview);
        View header = TestUsers.waitFor(() -> withText(list, "夏季专题") != null ? list.getChildAt(0) : null);
        for (String text : new String[]{"跑鞋", "频道", "新品", "热门好物", "护膝", "腰包", "速干T恤"}) {
            assertTrue(text, withText(header, text) != null);
        }
        ViewPager banners = (ViewPager) header.findViewById(R.id.bee_item_fragment_banner_viewpager);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) header.findViewById(R.id.bee_item_fragment_banner_selector_view)).getChildCount());
        banners.getChildAt(0).performClick();
        assertEquals("http://shop.example/summer", TestUsers.waitFor(() -> shadowOf(home).getNextStartedActivity()).getDataString());
        ((View) withText(header, "跑鞋").getParent().getParent()).performClick();
        assertEquals("http://shop.example/shoes", TestUsers.waitFor(() -> shadowOf(home).getNextStartedActivity()).getDataString());

        // the first page: 20 goods, then more as the list is scrolled to its end
        TestUsers.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100000);
        TestUsers.waitFor(() -> list.getAdapter().getItemCount() > 11);
    }

    private static void publish(List<Long> goods) throws Exception {
        BeeApiFeedPublishParamModel feed = new BeeApiFeedPublishParamModel(1, new ArrayList<String>(), "好物" + goods.size() + "件");
        feed.setCommodityIds(goods);
        TestSubscriber<Object> published = new TestSubscriber<>();
        ManagerBus.getManager(FeedApi.class).publishFeed(feed).subscribe(published);
        TestUsers.waitFor(() -> published.getValueCount() + published.getOnErrorEvents().size());
        published.assertNoErrors();
    }

    /** The TextView in that view showing the text, or null. */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
