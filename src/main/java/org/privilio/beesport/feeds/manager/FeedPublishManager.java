package org.privilio.beesport.feeds.manager;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;

/**
 * Sends a ready publish request through FeedApi. Nothing is sent when no FeedApi is registered,
 * and the result is not reported back.
 */
public class FeedPublishManager {

    private static final FeedPublishManager INSTANCE = new FeedPublishManager();

    public static FeedPublishManager getInstance() {
        return INSTANCE;
    }

    public void publish(BeeApiFeedPublishParamModel param) {
        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.publishFeed(param).subscribe(new BeeEmptySubscriber<Object>());
        }
    }
}
