/*
 * Checks the albums page, which pages through the images of the signed-in user's feeds. publish()
 * posts one-image feeds through FeedApi before the page opens, so the page's load finds them on
 * the backend. The first test follows the pager's button to the feed page by reading the started
 * intent from the application shadow. The second takes the network away before opening the page
 * and waits for the failure toast.
 */
package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class BeeAlbumsPreviewImageActivityTest {

    /**
     * My albums (bee://my/albumsView) pages through the images of the user's feeds from the
     * backend, newest first; "查看动态" opens the feed the shown image belongs to.
     */
    @Test
    public void albumShowsTheImagesOfMyFeedsAndOpensTheirFeed() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        String url = BackendStandIn.start().url();
        publish(url + "/older.jpg");
        // Published second, so this feed is the newest; publish() returns its id for the check
        // below.
        long newest = publish(url + "/newer.jpg");

        BeeAlbumsPreviewImageActivity album = TestUsers.open(PageRouter.Page.MYALBUMS.getPath(), BeeAlbumsPreviewImageActivity.class);
        final ViewPager pager = (ViewPager) album.findViewById(R.id.bee_albums_preview_image_view_pager);
        // The adapter is set only after the backend answers, so both the null adapter and the
        // count are waited on.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        // The pager starts at position 0, the newest image, so the button opens the newer feed.
        album.findViewById(R.id.bee_albums_button).performClick();
        // Robolectric records started activities on the application shadow instead of starting
        // them; waitFor returns the first one recorded.
        Intent feed = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The feed id travels as a string extra, so the long is compared in string form.
        assertEquals(String.valueOf(newest), feed.getStringExtra("feedId"));
    }

    /** Opened offline, the album says that it could not load. */
    @Test
    public void anAlbumThatCannotLoadSaysSo() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network takes the app offline before the page loads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestUsers.open(PageRouter.Page.MYALBUMS.getPath(), BeeAlbumsPreviewImageActivity.class);
        // The failure shows as a toast rather than a dialog, so the latest toast is polled.
        waitFor(() -> "加载相册失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Publishes a feed holding one image and returns the id the backend gives it. It blocks until
     * the publish completes, and get(0) throws if it completed without a result.
     */
    private static long publish(String image) throws Exception {
        List<String> images = new ArrayList<>(List.of(image));
        TestSubscriber<BeeApiFeedItemResultModel> published = new TestSubscriber<>();
        ManagerBus.getManager(FeedApi.class).publishFeed(new BeeApiFeedPublishParamModel(1, new ArrayList<>(images), "相册"))
                .subscribe(published);
        waitFor(() -> published.getCompletions());
        return published.getOnNextEvents().get(0).getFeedId();
    }
}
