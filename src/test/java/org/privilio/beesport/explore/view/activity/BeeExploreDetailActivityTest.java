/*
 * Drives the article screen end to end against the backend that BackendStandIn starts. A feed is
 * published first so the article can hang on it, and then the article route is opened with the
 * article's id. The steps check the loaded URL and the title, the comment bar's jump to that feed,
 * a praise that the server keeps, the share sheet, and an error dialog for an unknown id. All
 * steps share one page and one backend, so their order matters: the praise check expects the count
 * to go from 0 to 1.
 */
package org.privilio.beesport.explore.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.explore.load.InfosLoader;
import org.privilio.beesport.explore.model.BeeInfosItemParamsModel;
import org.privilio.beesport.explore.viewmodel.BeeInfosItemViewModel;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.feeds.view.activity.BeeFeedsDetailActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.observers.TestSubscriber;

/**
 * An article of the explore list, opened by its route: its page, title and counts come from the
 * backend; its bar opens the comments of the feed the article hangs on, and its praise reaches
 * that feed; its share opens the share sheet for it. An article the backend doesn't have is
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeExploreDetailActivityTest {

    @Test
    public void articleShowsItsPageAndItsBarPraisesItsFeed() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        BackendStandIn backend = BackendStandIn.start();
        TestSubscriber<BeeApiFeedItemResultModel> published = new TestSubscriber<>();
        // The feed's server id is what the article is tied to, and what the comment intent must
        // carry later.
        ManagerBus.getManager(FeedApi.class).publishFeed(new BeeApiFeedPublishParamModel(1, new ArrayList<String>(), "装备讨论")).subscribe(published);
        // Counting both values and errors ends the wait on a failed publish too; a failure then
        // shows up at get(0) instead of stalling.
        TestUsers.waitFor(() -> published.getValueCount() + published.getOnErrorEvents().size());
        long feedId = published.getOnNextEvents().get(0).getFeedId();
        String url = backend.url() + "/article/shoes.html";
        long aid = backend.article("跑鞋怎么选", "ARTICLE", url, feedId);

        // The screen takes the article id from the aid query of the article route.
        Activity page = TestUsers.open(PageRouter.Page.ARTICLE.getPath() + "?aid=" + aid, BeeExploreDetailActivity.class);
        // The title appears only after the backend answers, so the URL and count checks wait for
        // it first.
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(page).contains("跑鞋怎么选"));
        // The web view must have loaded the article's own URL, the one the backend was given.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.explore_webView)).getLastLoadedUrl());
        TextView praises = (TextView) page.findViewById(R.id.bee_common_praise_textview);
        // A fresh article starts with no praise.
        assertEquals("0", praises.getText().toString());

        // its comments are those of its feed
        page.findViewById(R.id.bee_common_comment_baseview).performClick();
        // The comment bar doesn't show comments in place; it starts another screen, read here as
        // the next activity the application started.
        Intent comments = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BeeFeedsDetailActivity.class.getName(), comments.getComponent().getClassName());
        // The feed id travels as a string extra, hence String.valueOf.
        assertEquals(String.valueOf(feedId), comments.getStringExtra("feedId"));

        page.findViewById(R.id.bee_common_praise_icon_baseview).performClick();
        // The count going from 0 to 1 on screen needs a round trip, so the test waits on the text.
        TestUsers.waitFor(() -> "1".equals(praises.getText().toString()));
        // the server has it: the article, asked for again, counts the praise as this user's
        BeeInfosItemParamsModel params = new BeeInfosItemParamsModel();
        params.setItemId(aid);
        TestSubscriber<BeeInfosItemViewModel> again = new TestSubscriber<>();
        ManagerBus.getManager(InfosLoader.class).loadInfos(again, params);
        TestUsers.waitFor(() -> again.getValueCount() + again.getOnErrorEvents().size());
        assertEquals(1, again.getOnNextEvents().get(0).getPraiseCount());
        assertTrue(again.getOnNextEvents().get(0).isHasPraised());

        // The toolbar's right action starts the share screen, with the share model as an extra
        // keyed by its class name.
        page.findViewById(R.id.toolbar_right_action).performClick();
        Intent share = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BeeShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.hasExtra(BeeShareClassifyParamsModel.class.getName()));

        // Adding 100000 to the id asks for an article the backend was not given; the screen
        // reports it in a dialog, and the test reads that dialog's message view.
        TestUsers.open(PageRouter.Page.ARTICLE.getPath() + "?aid=" + (aid + 100000), BeeExploreDetailActivity.class);
        Dialog error = TestUsers.waitFor(ShadowDialog::getLatestDialog);
        assertEquals("对不起,读取文章信息出错!", ((TextView) error.findViewById(R.id.bee_common_dialog_message_textview)).getText().toString());
    }
}
