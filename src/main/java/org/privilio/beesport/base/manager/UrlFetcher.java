/*
 * Requests a share URL from ApiClient's share-url endpoint with the given parameters, runs the
 * call on the io scheduler, and delivers the result or error to the caller's subscriber on the
 * Android main thread.
 */
package org.privilio.beesport.base.manager;

import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.url.BeeApiUrlParamModel;
import org.privilio.beesport.base.model.url.BeeApiUrlResultModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UrlFetcher {

    public void fetchUrl(Subscriber<BeeApiUrlResultModel> subscriber, BeeApiUrlParamModel paramModel) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.resourcesShareUrlEndpoint, paramModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
