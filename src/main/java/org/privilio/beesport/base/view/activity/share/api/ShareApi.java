/*
 * Sends the three share requests through the ApiClient manager and passes each result to the
 * caller's subscriber. Each method picks an endpoint, subscribes on the io scheduler so the
 * network call stays off the main thread, and delivers results on the Android main thread so
 * subscribers can touch views. The methods are static and keep no state, and each call starts a
 * new request.
 */
package org.privilio.beesport.base.view.activity.share.api;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.model.api.req.BeeApiShareUpdateParamsModel;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.view.activity.share.model.BeeApiShareModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享API
 */

public class ShareApi {
    /**
     * Sends the classify parameters to the share get endpoint; fetchShareMessage takes the same
     * parameter type and differs only in posting to the share post endpoint.
     */
    public static void fetchShareClassify(Subscriber<BeeApiShareModel> subscriber, BeeShareClassifyParamsModel model) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.interactionShareGetEndpoint,model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void fetchShareMessage(Subscriber<BeeApiShareModel> subscriber, BeeShareClassifyParamsModel model) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.interactionSharePostEndpoint,model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes the update parameter type rather than the classify one and sends it to the platform
     * endpoint.
     */
    public static void updateShare(Subscriber<BeeApiShareModel> subscriber,BeeApiShareUpdateParamsModel model){
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.interactionSharePlatformEndpoint,model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
