/*
 * Wraps each server call for the personal area in one method. Each method gets the ApiClient from
 * ManagerBus, sends a request for a fixed endpoint constant with the given parameter model or
 * null, and subscribes the caller's Subscriber. Every method runs the request subscription on
 * Schedulers.io() and delivers its callbacks on the Android main thread, so subscribers may update
 * views directly. The class keeps no state, and the manager is looked up anew on each call.
 * Nothing is returned, so a caller stops a pending request by unsubscribing its own Subscriber.
 */
package org.privilio.beesport.my.api;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiFeedbackParamsModel;
import org.privilio.beesport.base.model.api.req.BeeApiMyInforParamsModel;
import org.privilio.beesport.base.model.api.req.BeeApiMyMonthActivityListParamsModel;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.manager.http.retry.RetryDelayFunc;
import org.privilio.beesport.common.ApiEndpoints;
import org.privilio.beesport.my.model.BeeApiAlbumsParamModel;
import org.privilio.beesport.my.model.BeeApiAlbumsResultModel;
import org.privilio.beesport.my.model.BeeApiFansListParamModel;
import org.privilio.beesport.my.model.BeeApiFansListResultModel;
import org.privilio.beesport.my.model.BeeApiFollowParamModel;
import org.privilio.beesport.my.model.BeeApiMsgListParamModel;
import org.privilio.beesport.my.model.BeeApiMsgListResultModel;
import org.privilio.beesport.my.model.BeeApiMsgReadParamModel;
import org.privilio.beesport.my.model.BeeApiMyAccountResultBindModel;
import org.privilio.beesport.my.model.BeeApiMyHomePageModel;
import org.privilio.beesport.my.model.BeeApiMyInforModel;
import org.privilio.beesport.my.model.BeeApiMySportInfoModel;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;
import org.privilio.beesport.my.model.BeeApiReceiverMsgResultModel;
import org.privilio.beesport.base.model.api.req.BeeApiAccountBindParamModel;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;
import org.privilio.beesport.my.model.BeePersonHomeParamModel;
import org.privilio.beesport.sport.model.common.BeeApiMonthActivityListModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has no fields, so any instance issues exactly the same requests as any other.
 */
public class MyApi {

    /**
     * Sends the userSummary request with no parameter body, and types the reply as
     * BeeApiMyHomePageModel, which bundles the user, activity, sport, account and message
     * sections.
     */
    public void getMyHomePage(Subscriber<BeeApiMyHomePageModel> subscriber) {
        // subscribeOn moves the request to the IO pool and observeOn hands results back to the
        // main thread. Without subscribeOn the request would start on the caller's thread, and
        // without observeOn the subscriber would be called off the main thread.
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.userSummary, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the month selection in params to the monthlyActiveUsers endpoint and types the reply
     * as BeeApiMonthActivityListModel from the sport module.
     */
    public void getMonthActivityList(Subscriber<BeeApiMonthActivityListModel> subscriber, BeeApiMyMonthActivityListParamsModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.monthlyActiveUsers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the profile from userProfile with no body; updateMyInfo returns the same
     * BeeApiMyInforModel type, so one subscriber type can handle both.
     */
    public void getMyInfo(Subscriber<BeeApiMyInforModel> subscriber) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.userProfile, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts the edited fields in params to userProfileUpdate; the reply is typed as the full
     * BeeApiMyInforModel rather than an empty result.
     */
    public void updateMyInfo(Subscriber<BeeApiMyInforModel> subscriber, BeeApiMyInforParamsModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.userProfileUpdate, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Submits params to feedbackUserEndpoint; the reply is a BeeApiEmptyResultModel, so the
     * subscriber learns only success or failure.
     */
    public void sendFeedback(Subscriber<BeeApiEmptyResultModel> subscriber, BeeApiFeedbackParamsModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.feedbackUserEndpoint, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists bound accounts via accountBind with no body; the reply holds a list of
     * BeeAccountResultBindSubModel plus a success flag.
     */
    public void getAccountBinds(Subscriber<BeeApiMyAccountResultBindModel> subscriber) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.accountBind, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Binding replies with a single BeeAccountResultBindSubModel, unlike unbindAccount, which
     * replies with the whole bind list model.
     */
    public void bindAccount(Subscriber<BeeAccountResultBindSubModel> subscriber, BeeApiAccountBindParamModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.accountBindSubmit, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the same BeeApiAccountBindParamModel type as bindAccount, to accountBindRelease, and
     * receives BeeApiMyAccountResultBindModel, the type getAccountBinds also yields.
     */
    public void unbindAccount(Subscriber<BeeApiMyAccountResultBindModel> subscriber, BeeApiAccountBindParamModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.accountBindRelease, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Loads another user's profile for the targetUserId in params from otherUserProfile; this is
     * the only method here with a retry step.
     */
    public void getPersonHomePage(Subscriber<BeeApiPersonHomePageModel> subscriber, BeePersonHomeParamModel params) {
        // retryWhen sits before the scheduler operators, so a failed request is resubscribed
        // upstream as RetryDelayFunc's handler signals. An error reaches the subscriber only when
        // that handler ends with an error instead of asking for another attempt.
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.otherUserProfile, params)
                .retryWhen(new RetryDelayFunc(1, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the targetId and type from params to followUser; the empty reply means the subscriber
     * acts on completion or error alone.
     */
    public void followUser(Subscriber<BeeApiEmptyResultModel> subscriber, BeeApiFollowParamModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.followUser, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends params to the followsList endpoint and types the reply as BeeApiFansListResultModel.
     */
    public void getFansList(Subscriber<BeeApiFansListResultModel> subscriber, BeeApiFansListParamModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.followsList, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches notices from noticeList; the reply carries a msgs list together with a nextCursor
     * string.
     */
    public void getMsgList(Subscriber<BeeApiMsgListResultModel> subscriber, BeeApiMsgListParamModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.noticeList, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends params to noticeRead; the empty reply reports only success or failure.
     */
    public void markMsgRead(Subscriber<BeeApiEmptyResultModel> subscriber, BeeApiMsgReadParamModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.noticeRead, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike markMsgRead it sends no parameters at all, only a request to the noticesRead
     * endpoint.
     */
    public void markAllMsgsRead(Subscriber<BeeApiEmptyResultModel> subscriber) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.noticesRead, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the notification setting from userSettings; setReceiverMsg writes it through
     * userSettingsUpdate, using the same model type as both body and reply.
     */
    public void getReceiverMsg(Subscriber<BeeApiReceiverMsgResultModel> subscriber) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.userSettings, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The body is a BeeApiReceiverMsgResultModel, so a caller can change the flag on the model
     * that getReceiverMsg delivered and send that model back.
     */
    public void setReceiverMsg(Subscriber<BeeApiReceiverMsgResultModel> subscriber, BeeApiReceiverMsgResultModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.userSettingsUpdate, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests bestActiveUser without a body; the reply is a list of BeeMyExtraInfoModel, the
     * element type the home page uses for extraInfos.
     */
    public void getSportInfo(Subscriber<BeeApiMySportInfoModel> subscriber) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.bestActiveUser, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends nextCursor and direction from params to userAlbums; the caller keeps the cursor
     * between requests.
     */
    public void getAlbums(Subscriber<BeeApiAlbumsResultModel> subscriber, BeeApiAlbumsParamModel params) {
        ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.userAlbums, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
