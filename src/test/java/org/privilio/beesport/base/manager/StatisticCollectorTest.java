/*
 * Exercises the app's analytics path end to end. Both tests launch the app before fetching the
 * React track module and the configured minimum statistic number. Each test reports a uniquely
 * named event that many times, then polls the backend's counter for that event. The second test
 * first removes the active network through Robolectric's connectivity shadow, restores it after
 * the batch, and reports one more point, so the counter must reach the backlog plus one.
 */
package org.privilio.beesport.base.manager;

import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.bridge.WritableNativeMap;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.MapParamModel;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactTrackService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Statistics that JavaScript reports (TrackService.analytics) are collected and, once the config's
 * backlog (analyticsBacklog) is reached, uploaded to the backend in one batch. A batch that
 * can't go out offline is kept and goes with the next one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StatisticCollectorTest {

    @Test
    public void reportedPointsReachTheServerOnceTheBacklogIsFull() throws Exception {
        new AppLauncher().launch();
        ReactTrackService track = ReactComponentManager.getInstance().getNativeModule(ReactTrackService.class);
        // The nanoTime suffix makes the event name unique, so points sent to the backend by
        // earlier runs don't add to this test's count.
        String event = "act_share_run_" + System.nanoTime();
        // The backlog is how many points must be reported before a batch goes out; with a
        // configured 5, the loop below reports exactly 5.
        int backlog = Integer.parseInt(ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.MIN_STATISTIC_NUMBER));

        WritableNativeMap data = new WritableNativeMap();
        data.putString("from", "home");
        for (int i = 0; i < backlog; i++) {
            track.analytics(event, data);
        }
        waitFor(() -> counted(event));
    }

    @Test
    public void pointsOfAnOfflineBatchGoWithTheNextOne() throws Exception {
        new AppLauncher().launch();
        ReactTrackService track = ReactComponentManager.getInstance().getNativeModule(ReactTrackService.class);
        String event = "act_offline_" + System.nanoTime();
        int backlog = Integer.parseInt(ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.MIN_STATISTIC_NUMBER));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same connection can be put back after the
        // offline phase.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        WritableNativeMap data = new WritableNativeMap();
        data.putString("from", "run");

        // With no active network, the batch completed by the loop below is attempted while
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int i = 0; i < backlog; i++) {
            track.analytics(event, data);
        }
        Thread.sleep(300); // the batch fails at once
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // One point after reconnecting; with a backlog of 5, the kept batch plus this point makes
        // the 6 the wait below expects.
        track.analytics(event, data);
        waitFor(() -> counted(event) == backlog + 1);
    }

    /** How many points of that event the backend was sent (analytics.counter). */
    private static int counted(String event) {
        // Queries the analytics counter endpoint by event name and blocks for the answer; single()
        // fails if the observable emits no item or more than one.
        Map<?, ?> answer = (Map<?, ?>) ApiClient.getInstance().request(ApiEndpoints.analyticsCounterEndpoint,
                new MapParamModel(Collections.singletonMap("eventName", event))).toBlocking().single();
        // The count is read as a generic Number and narrowed with intValue(), whatever numeric
        // type the decoded map holds.
        return ((Number) answer.get("count")).intValue();
    }
}
