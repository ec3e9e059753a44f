/*
 * Publishes a feed with one image through FeedApi and finds it again in the LATEST list, checking
 * the image path and the publisher. First the package gets a signature, a user logs in by phone
 * with the code the backend recorded, and the test waits for UpdateChecker's system info, since
 * publishing needs a login. Each call is asynchronous and caught in a TestSubscriber, so a wait
 * comes before every assertion.
 */
package org.privilio.beesport.feeds.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiSendVerifyModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryByTypeParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * A feed published through FeedApi comes back, with its images and publisher, from the feed list
 * (the backend's stand-in answers both).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedApiTest {

    /**
     * Started for each test instance, before any request; its url() and sentCode() serve the steps
     * below.
     */
    private final BackendStandIn backend = BackendStandIn.start();

    @Test
    public void publishedFeedComesBackInTheLatestFeeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package is given a signature before any request, as FeedScreens.appWithUser also
        // does.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // publishing needs a logged-in user
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
        // The phone above is 137 plus eight digits from 10000000 to 99999998, so each run is most
        // likely a new user. toBlocking().single() finishes the code request before login, which
        // needs the code the backend recorded for that phone.
        ApiClient client = ApiClient.getInstance();
        client.sendVerifyCode(new BeeApiSendVerifyModel(phone)).toBlocking().single();
        client.login(new BeeApiAuthParamModel(BeeApiAuthParamModel.AuthType.PHONE, phone, backend.sentCode(phone))).toBlocking().single();
        // The logged-in user reaches BeeUserManager after the call returns, so the test waits
        // until it carries this phone.
        waitFor(() -> phone.equals(BeeUserManager.getCurrentUser().getPhone()));
        // login-required calls wait for the server's time, as after the app's start
        UpdateChecker.getInstance().refreshSystemInfo();
        waitFor(() -> UpdateChecker.getInstance().hasFetched());

        FeedApi api = ManagerBus.getManager(FeedApi.class);
        // The image URL includes the phone, which ties it to this run's feed.
        String image = backend.url() + "/feed/" + phone + ".jpg";
        TestSubscriber<BeeApiFeedItemResultModel> published = new TestSubscriber<>();
        api.publishFeed(new BeeApiFeedPublishParamModel(1, new ArrayList<>(Collections.singletonList(image)), "晨跑五公里"))
                .subscribe(published);
        waitFor(() -> published.getValueCount() + published.getOnErrorEvents().size());
        // A failed publish stops the test here, before get(0).
        published.assertNoErrors();
        long feedId = published.getOnNextEvents().get(0).getFeedId();

        BeeApiFeedsQueryByTypeParamModel latest = new BeeApiFeedsQueryByTypeParamModel();
        latest.setType("LATEST");
        TestSubscriber<BeeApiFeedsResultModel> list = new TestSubscriber<>();
        // queryFeedsByType pushes the result into the given subscriber instead of returning an
        // Observable.
        api.queryFeedsByType(list, latest);
        waitFor(() -> list.getValueCount() + list.getOnErrorEvents().size());
        list.assertNoErrors();
        BeeApiFeedItemResultModel found = null;
        // The loop scans the whole page and keeps the last feed with the published id; found stays
        // null if the feed is not on this page.
        for (BeeApiFeedItemResultModel feed : list.getOnNextEvents().get(0).getFeeds()) {
            found = feed.getFeedId() == feedId ? feed : found;
        }
        assertTrue(found != null);
        assertEquals(image, found.getImages().get(0).getPath());
        // The feed's user must be the one logged in above.
        assertEquals(BeeUserManager.getCurrentUser().getUserId(), found.getUser().getUserId());
    }
}
