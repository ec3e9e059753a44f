/*
 * Checks the paging of BeeExploreListViewModel against the backend: 21 articles are created on one
 * feed, then a first load and one next load are caught from the default EventBus through Pages.
 * Newest comes first, so with 20 on the first page it runs from 资讯21 down to 资讯2, and the next
 * page starts at 资讯1.
 */
package org.privilio.beesport.explore.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.explore.event.BeeEventInfosData;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

/**
 * The explore list: the articles the backend has, newest first, a page at a time; the first page
 * and the next ones are told apart, and the next page is asked for with the cursor given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeExploreListViewModelTest {

    /** Keeps the pages the view model posts. */
    public static class Pages {
        /**
         * Pages land here in the order they are posted: index 0 is the first load and index 1 the
         * next one.
         */
        final List<BeeEventInfosData> got = new ArrayList<>();

        public void onEvent(BeeEventInfosData page) {
            got.add(page);
        }
    }

    @Test
    public void loadsTheArticlesPageByPage() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        BackendStandIn backend = BackendStandIn.start();
        TestSubscriber<BeeApiFeedItemResultModel> published = new TestSubscriber<>();
        ManagerBus.getManager(FeedApi.class).publishFeed(new BeeApiFeedPublishParamModel(1, new ArrayList<String>(), "资讯讨论")).subscribe(published);
        TestUsers.waitFor(() -> published.getValueCount() + published.getOnErrorEvents().size());
        long feedId = published.getOnNextEvents().get(0).getFeedId();
        // Titles 1 to 21 are created in order, so 资讯21 is the newest; even numbers get VIDEO and
        // odd ones LINK, so both kinds are in the list.
        for (int i = 1; i <= 21; i++) {
            backend.article("资讯" + i, i % 2 == 0 ? "VIDEO" : "LINK", backend.url() + "/info/" + i, feedId);
        }
        Pages pages = new Pages();
        // The subscriber is registered before loading, so the page posted on the default bus is
        // not missed.
        EventBus.getDefault().register(pages);
        BeeExploreListViewModel list = new BeeExploreListViewModel();

        list.loadData("explore");
        TestUsers.waitFor(() -> pages.got.size());
        BeeEventInfosData first = pages.got.get(0);
        assertTrue(first.isFirst());
        // 21 articles with 20 on the first page leave exactly one for the next page.
        assertEquals(20, first.getModels().size());
        assertEquals("资讯21", first.getModels().get(0).getTitle());
        assertEquals(feedId, first.getModels().get(0).getFeedId());
        // The second item is 资讯20, a VIDEO, and its URL comes back as the H5 link.
        assertEquals(backend.url() + "/info/20", first.getModels().get(1).getH5LinkUrl());

        list.loadDataNext(first.getNextCursor(), "explore");
        // Waits until a second page has been posted.
        TestUsers.waitFor(() -> pages.got.size() - 1);
        BeeEventInfosData next = pages.got.get(1);
        assertFalse(next.isFirst());
        assertEquals("资讯1", next.getModels().get(0).getTitle());
        // 资讯1 is a LINK, and its URL comes back as the target URL.
        assertEquals(backend.url() + "/info/1", next.getModels().get(0).getTargetUrl());
        // Unregistering keeps later posts out of this list.
        EventBus.getDefault().unregister(pages);
    }
}
