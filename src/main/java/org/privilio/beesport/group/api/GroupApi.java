/*
 * Wraps each group-related server call in the same chain: fetch the ApiClient from ManagerBus,
 * call request with an ApiEndpoints constant and a parameter model (or null), then subscribe the
 * caller's Subscriber. subscribeOn(Schedulers.io()) moves the subscription work onto RxJava's IO
 * pool, and observeOn(AndroidSchedulers.mainThread()) delivers onNext, onError and onCompleted on
 * the Android main thread, so subscribers may update views directly. The class holds no state, and
 * every method returns void, so a caller cancels a request only by unsubscribing its own
 * Subscriber.
 */
package org.privilio.beesport.group.api;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.common.ApiEndpoints;
import org.privilio.beesport.group.model.BeeApiGroupCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;
import org.privilio.beesport.group.model.BeeApiGroupMemberDeleteParamModel;
import org.privilio.beesport.group.model.BeeApiGroupMemberResultModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeCommonModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeDeleteParamModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeListResultModel;
import org.privilio.beesport.group.model.BeeApiGroupPagingQueryCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;
import org.privilio.beesport.group.model.BeeApiGroupSaveParamsModel;
import org.privilio.beesport.group.model.BeeApiGroupTypeResultModel;
import org.privilio.beesport.group.model.BeeApiGroupValidateNameCreateParamModel;
import org.privilio.beesport.group.model.BeeApiGroupValidateParamModel;
import org.privilio.beesport.group.model.BeeApiGroupValidateResultModel;
import org.privilio.beesport.group.model.BeeApiPersonGroupQueryParamModel;
import org.privilio.beesport.group.model.BeeApiPersonGroupResultModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Having no fields, any instance behaves the same; pass a fresh Subscriber per call, since an
 * RxJava 1 Subscriber is unsubscribed once its sequence ends.
 */
public class GroupApi {

    /**
     * Sends the save model to ApiEndpoints.createGroup; updateGroup sends the same model type to
     * ApiEndpoints.updateGroup, so one model serves both create and edit.
     */
    public void saveGroup(Subscriber<BeeApiGroupIdResultModel> subscriber, BeeApiGroupSaveParamsModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.createGroup, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Passes null as params, as queryValidateConfig does, so this lookup goes out without a
     * parameter model.
     */
    public void queryGroupTypes(Subscriber<BeeApiGroupTypeResultModel> subscriber) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.groupTypes, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts the common param model to ApiEndpoints.addGroupMember and reads the reply as a
     * group-id model.
     */
    public void setGroupStatus(Subscriber<BeeApiGroupIdResultModel> subscriber, BeeApiGroupCommonParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.addGroupMember, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the same common param model as deleteGroup and quitGroup; only the endpoint and the
     * result type differ.
     */
    public void queryGroupDetail(Subscriber<BeeApiGroupResultModel> subscriber, BeeApiGroupCommonParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.groupDetail, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void deleteGroup(Subscriber<BeeApiGroupIdResultModel> subscriber, BeeApiGroupCommonParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.deleteGroup, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the common param model to ApiEndpoints.removeGroupMember, whereas removeGroupMember
     * below sends a member-delete model to ApiEndpoints.deleteGroupMember.
     */
    public void quitGroup(Subscriber<BeeApiGroupIdResultModel> subscriber, BeeApiGroupCommonParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.removeGroupMember, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void updateGroup(Subscriber<BeeApiGroupIdResultModel> subscriber, BeeApiGroupSaveParamsModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.updateGroup, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The notice model is both the request body and the expected reply type.
     */
    public void saveNotice(Subscriber<BeeApiGroupNoticeCommonModel> subscriber, BeeApiGroupNoticeCommonModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.createAnnouncement, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void queryNoticeList(Subscriber<BeeApiGroupNoticeListResultModel> subscriber, BeeApiGroupCommonParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.announcementList, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The reply is typed as the notice model, as in saveNotice, while the request uses its own
     * delete model.
     */
    public void deleteNotice(Subscriber<BeeApiGroupNoticeCommonModel> subscriber, BeeApiGroupNoticeDeleteParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.deleteAnnouncement, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The only call here that takes the paging param model, so each page is a separate call with
     * its own Subscriber.
     */
    public void queryGroupMembers(Subscriber<BeeApiGroupMemberResultModel> subscriber, BeeApiGroupPagingQueryCommonParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.groupMembers, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The reply is typed as the member result model, the same type queryGroupMembers receives.
     */
    public void removeGroupMember(Subscriber<BeeApiGroupMemberResultModel> subscriber, BeeApiGroupMemberDeleteParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.deleteGroupMember, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void queryPersonGroups(Subscriber<BeeApiPersonGroupResultModel> subscriber, BeeApiPersonGroupQueryParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.userGroups, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw Subscriber, so no result type is fixed; null params go to ApiEndpoints.validateGroup,
     * the endpoint validateGroup and validateGroupName also use.
     */
    public void queryValidateConfig(Subscriber subscriber) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.validateGroup, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Three methods share ApiEndpoints.validateGroup, so their requests differ only in the params
     * object sent and the subscriber's declared type.
     */
    public void validateGroup(Subscriber<BeeApiGroupValidateResultModel> subscriber, BeeApiGroupValidateParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.validateGroup, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw Subscriber again, so the caller's onNext receives whatever object the request emits and
     * must cast it itself.
     */
    public void validateGroupName(Subscriber subscriber, BeeApiGroupValidateNameCreateParamModel params) {
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.validateGroup, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
