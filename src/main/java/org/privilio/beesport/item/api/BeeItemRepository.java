/*
 * Fetches item-page data from the API. loadItemPart requests the goods item endpoint with no
 * parameters, and loadItemList requests the liked-resources page with the caller's query. Both
 * look up the ApiClient in ManagerBus on every call, run the request on the RxJava io scheduler
 * and deliver the result to the subscriber on the Android main thread.
 */
package org.privilio.beesport.item.api;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.common.ApiEndpoints;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryByTypeParamModel;
import org.privilio.beesport.item.model.BeeApiItemListResultModel;
import org.privilio.beesport.item.model.BeeApiItemResultModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeeItemRepository {

    public void loadItemPart(Subscriber<BeeApiItemResultModel> subscriber) {
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        // The null argument sends no request parameters. subscribeOn keeps the network work off
        // the main thread, while observeOn lets the subscriber update views.
        apiClient.request(ApiEndpoints.goodItem, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The reply model has a nextCursor field next to its content list.
     */
    public void loadItemList(Subscriber<BeeApiItemListResultModel> subscriber, BeeApiFeedsQueryByTypeParamModel params) {
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        apiClient.request(ApiEndpoints.likedResourcesPage, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
