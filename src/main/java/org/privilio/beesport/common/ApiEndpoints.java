/*
 * Declares the app's server endpoints as public static RequestConfig fields, each built from a
 * dotted key, a boolean flag, an optional HttpMethod and the model class the reply is read into,
 * then passed through the register(...) method inherited from the base ApiEndpoints while the
 * class initializes. Each field holds whatever register returns. Keys may carry {name}
 * placeholders such as {groupId} or {feedId}. Several keys are registered more than once and are
 * told apart only by HttpMethod, result model or trailing arguments, so a key change must be made
 * in every entry that shares it.
 */
package org.privilio.beesport.common;

import org.privilio.beesport.base.manager.api.HttpMethod;
import org.privilio.beesport.base.manager.api.RequestConfig;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.explore.api.BeeApiExploreInfosResultModel;
import org.privilio.beesport.explore.viewmodel.BeeInfosItemViewModel;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiCommentsResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedHeaderResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseResultModel;
import org.privilio.beesport.feeds.model.BeeApiTopicResultModel;
import org.privilio.beesport.found.api.BeeApiDiscoveryResultModel;
import org.privilio.beesport.found.api.BeeGroupListIndexResultModel;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;
import org.privilio.beesport.group.model.BeeApiGroupMemberResultModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeCommonModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeListResultModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;
import org.privilio.beesport.group.model.BeeApiGroupTypeResultModel;
import org.privilio.beesport.group.model.BeeApiGroupValidateResultModel;
import org.privilio.beesport.group.model.BeeApiPersonGroupResultModel;
import org.privilio.beesport.home.model.BeeApiHomeResultModel;
import org.privilio.beesport.home.model.BeeHomeIndexV3ResultModel;
import org.privilio.beesport.item.model.BeeApiItemListResultModel;
import org.privilio.beesport.item.model.BeeApiItemResultModel;
import org.privilio.beesport.my.model.BeeApiAlbumsResultModel;
import org.privilio.beesport.my.model.BeeApiFansListResultModel;
import org.privilio.beesport.my.model.BeeApiMsgListResultModel;
import org.privilio.beesport.my.model.BeeApiMyAccountResultBindModel;
import org.privilio.beesport.my.model.BeeApiMyHomePageModel;
import org.privilio.beesport.my.model.BeeApiMyInforModel;
import org.privilio.beesport.my.model.BeeApiMySportInfoModel;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;
import org.privilio.beesport.my.model.BeeApiReceiverMsgResultModel;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;
import org.privilio.beesport.sport.model.common.BeeApiMonthActivityListModel;

@SuppressWarnings("unused")
public class ApiEndpoints extends org.privilio.beesport.base.constant.ApiEndpoints {

    /**
     * Uses the overload with no HttpMethod and a trailing boolean; userSummary, userProfile,
     * bestActiveUser, recommends, discovery and infoItem use the same form without the trailing
     * boolean, so a change to these constructors' defaults changes all of those entries together.
     */
    public static RequestConfig infosList = register(
            new RequestConfig("information.infos", false, BeeApiExploreInfosResultModel.class, true)
    );


    // my module
    public static RequestConfig userSummary = register(
            new RequestConfig("users.summary", true, BeeApiMyHomePageModel.class)
    );


    /**
     * Unlike the my-package models around it, this reply is read into BeeApiMonthActivityListModel
     * from the sport package, with a trailing false.
     */
    public static RequestConfig monthlyActiveUsers = register(
            new RequestConfig("users.active.monthly", true, BeeApiMonthActivityListModel.class, false)
    );

    /**
     * userProfile and userProfileUpdate share the key "users.profile" and the model
     * BeeApiMyInforModel; only the HttpMethod.POST argument sets the update apart, so the key has
     * to change in both places.
     */
    public static RequestConfig userProfile = register(
            new RequestConfig("users.profile", true, BeeApiMyInforModel.class)
    );

    public static RequestConfig userProfileUpdate = register(
            new RequestConfig("users.profile", true, HttpMethod.POST, BeeApiMyInforModel.class)
    );

    /**
     * The key "bind" is reused by accountBindSubmit, which posts and expects
     * BeeAccountResultBindSubModel instead.
     */
    public static RequestConfig accountBind = register(
            new RequestConfig("bind", true, BeeApiMyAccountResultBindModel.class, false)
    );

    public static RequestConfig accountBindSubmit = register(
            new RequestConfig("bind", true, HttpMethod.POST, BeeAccountResultBindSubModel.class)
    );

    /**
     * The release posts to "bind.release" but reads its reply into the same
     * BeeApiMyAccountResultBindModel as the GET on "bind", so that one model has to fit both
     * replies.
     */
    public static RequestConfig accountBindRelease = register(
            new RequestConfig("bind.release", true, HttpMethod.POST, BeeApiMyAccountResultBindModel.class)
    );

    /**
     * followsList, noticeList, userAlbums and userSettings use the five-argument form with an
     * explicit HttpMethod.GET and a trailing false.
     */
    public static RequestConfig followsList = register(
            new RequestConfig("relation.follows", true, HttpMethod.GET, BeeApiFansListResultModel.class, false)
    );

    public static RequestConfig noticeList = register(
            new RequestConfig("notice.list", true, HttpMethod.GET, BeeApiMsgListResultModel.class, false)
    );

    /**
     * noticeRead and noticesRead differ only in key ("notice.read" against "notice.reads"); both
     * post, and their replies go into BeeApiEmptyResultModel.
     */
    public static RequestConfig noticeRead = register(new RequestConfig("notice.read", true, HttpMethod.POST, BeeApiEmptyResultModel.class));

    public static RequestConfig noticesRead = register(new RequestConfig("notice.reads", true, HttpMethod.POST, BeeApiEmptyResultModel.class));


    public static RequestConfig bestActiveUser = register(
            new RequestConfig("users.best.active", true, BeeApiMySportInfoModel.class)
    );

    public static RequestConfig userAlbums = register(
            new RequestConfig("users.albums", true, HttpMethod.GET, BeeApiAlbumsResultModel.class, false)
    );

    /**
     * "users.summary.order" and "users.summary.relation" parse into the same BeeApiMyHomePageModel
     * as userSummary, so that model has to accept all three replies.
     */
    public static RequestConfig userSummaryOrder = register(
            new RequestConfig("users.summary.order", true, BeeApiMyHomePageModel.class)
    );

    public static RequestConfig userSummaryRelation = register(
            new RequestConfig("users.summary.relation", true, BeeApiMyHomePageModel.class)
    );

    /**
     * "settings.user" is shared with userSettingsUpdate, which posts and reads the same
     * BeeApiReceiverMsgResultModel; this GET passes a trailing false that the POST leaves out.
     */
    public static RequestConfig userSettings = register(
            new RequestConfig("settings.user", true, HttpMethod.GET, BeeApiReceiverMsgResultModel.class, false)
    );

    public static RequestConfig userSettingsUpdate = register(
            new RequestConfig("settings.user", true, HttpMethod.POST, BeeApiReceiverMsgResultModel.class)
    );


    // status
    public static RequestConfig otherUserProfile = register(
            new RequestConfig("users.other", false, BeeApiPersonHomePageModel.class, true)
    );

    /**
     * followUser, like praise, charge, deleteFeed and deleteComment, posts or deletes and reads
     * its reply into BeeApiEmptyResultModel.
     */
    public static RequestConfig followUser = register(new RequestConfig("relation.follow", true, HttpMethod.POST, BeeApiEmptyResultModel.class));

    // group
    public static RequestConfig createGroup = register(
            new RequestConfig("groups", true, HttpMethod.POST, BeeApiGroupIdResultModel.class)
    );

    public static RequestConfig groupTypes = register(
            new RequestConfig("groups.types", true, HttpMethod.GET, BeeApiGroupTypeResultModel.class, true)
    );


    /**
     * The {groupId} placeholder recurs in groupDetail, deleteGroup, updateGroup, the member
     * entries and the announcement entries that share this prefix; this POST and groupMembers' GET
     * use the same key.
     */
    public static RequestConfig addGroupMember = register(
            new RequestConfig("groups.{groupId}.members", true, HttpMethod.POST, BeeApiGroupIdResultModel.class)
    );

    /**
     * groupDetail, deleteGroup and updateGroup share "groups.{groupId}" and differ by GET, DELETE
     * and PUT; groupDetail passes false as its second argument, the other two pass true.
     */
    public static RequestConfig groupDetail = register(
            new RequestConfig("groups.{groupId}", false, HttpMethod.GET, BeeApiGroupResultModel.class)
    );

    public static RequestConfig userGroups = register(
            new RequestConfig("groups.users.{userId}", false, HttpMethod.GET, BeeApiPersonGroupResultModel.class, true)
    );

    public static RequestConfig deleteGroup = register(
            new RequestConfig("groups.{groupId}", true, HttpMethod.DELETE, BeeApiGroupIdResultModel.class)
    );

    /**
     * removeGroupMember and deleteGroupMember register the same key with HttpMethod.DELETE; they
     * differ only in result model (BeeApiGroupIdResultModel here, BeeApiGroupMemberResultModel
     * there) and in the trailing true passed here.
     */
    public static RequestConfig removeGroupMember = register(
            new RequestConfig("groups.{groupId}.members.{userId}", true, HttpMethod.DELETE, BeeApiGroupIdResultModel.class, true)
    );

    public static RequestConfig updateGroup = register(
            new RequestConfig("groups.{groupId}", true, HttpMethod.PUT, BeeApiGroupIdResultModel.class, true)
    );

    public static RequestConfig createAnnouncement = register(
            new RequestConfig("groups.{groupId}.announcements", true, HttpMethod.POST, BeeApiGroupNoticeCommonModel.class)
    );

    public static RequestConfig announcementList = register(
            new RequestConfig("groups.{groupId}.announcements", true, HttpMethod.GET, BeeApiGroupNoticeListResultModel.class)
    );

    /**
     * This delete addresses an announcement by {announcementId} alone, while creating and listing
     * sit under "groups.{groupId}.announcements".
     */
    public static RequestConfig deleteAnnouncement = register(
            new RequestConfig("groups.announcements.{announcementId}", true, HttpMethod.DELETE, BeeApiGroupNoticeCommonModel.class)
    );

    public static RequestConfig groupMembers = register(
            new RequestConfig("groups.{groupId}.members", false, HttpMethod.GET, BeeApiGroupMemberResultModel.class)
    );

    public static RequestConfig deleteGroupMember = register(
            new RequestConfig("groups.{groupId}.members.{userId}", true, HttpMethod.DELETE, BeeApiGroupMemberResultModel.class)
    );

    public static RequestConfig validateGroup = register(
            new RequestConfig("groups.validate", true, HttpMethod.POST, BeeApiGroupValidateResultModel.class)
    );

    // feed
    public static RequestConfig myFeeds = register(
            new RequestConfig("feed.my", true, HttpMethod.GET, BeeApiFeedsResultModel.class, false)
    );

    /**
     * otherFeeds, groupFeeds, groundFeeds and topicFeeds pass false as their second argument;
     * myFeeds and followFeeds pass true. All six read into BeeApiFeedsResultModel.
     */
    public static RequestConfig otherFeeds = register(
            new RequestConfig("feed.other", false, HttpMethod.GET, BeeApiFeedsResultModel.class, true)
    );

    public static RequestConfig groupFeeds = register(
            new RequestConfig("feed.group", false, HttpMethod.GET, BeeApiFeedsResultModel.class, true)
    );

    /**
     * feedDetail and deleteFeed share "feed.{feedId}", with GET and DELETE telling them apart.
     */
    public static RequestConfig feedDetail = register(
            new RequestConfig("feed.{feedId}", false, HttpMethod.GET, BeeApiFeedItemResultModel.class)
    );

    public static RequestConfig groundFeeds = register(
            new RequestConfig("feed.ground", false, HttpMethod.GET, BeeApiFeedsResultModel.class, true)
    );

    /**
     * praise posts to the bare key "praise", while feedPraises reads "praise.{feedId}" with GET
     * into BeeApiPraiseResultModel.
     */
    public static RequestConfig praise = register(new RequestConfig("praise", true, HttpMethod.POST, BeeApiEmptyResultModel.class));
    /**
     * comments and postComment share the key "comment"; the GET reads a list into
     * BeeApiCommentsResultModel and the POST reads a single BeeApiCommentItemResultModel.
     */
    public static RequestConfig comments = register(new RequestConfig("comment", false, HttpMethod.GET, BeeApiCommentsResultModel.class));
    public static RequestConfig postComment = register(new RequestConfig("comment", true, HttpMethod.POST, BeeApiCommentItemResultModel.class));
    public static RequestConfig feedPraises = register(new RequestConfig("praise.{feedId}", false, HttpMethod.GET, BeeApiPraiseResultModel.class));
    /**
     * Of all the entries, only this one passes an int (6000) as its last argument, which selects a
     * different RequestConfig overload from the boolean forms.
     */
    public static RequestConfig publishFeed = register(new RequestConfig("feed", true, HttpMethod.POST, BeeApiFeedItemResultModel.class, 6000));

    public static RequestConfig charge = register(new RequestConfig("charge", true, HttpMethod.POST, BeeApiEmptyResultModel.class));

    /**
     * topicFeeds reads "feed.topic" into the shared feed list model, while topic reads "topic"
     * into BeeApiTopicResultModel.
     */
    public static RequestConfig topicFeeds = register(new RequestConfig("feed.topic", false, HttpMethod.GET, BeeApiFeedsResultModel.class));
    public static RequestConfig topic = register(new RequestConfig("topic", false, HttpMethod.GET, BeeApiTopicResultModel.class));

    public static RequestConfig deleteFeed = register(new RequestConfig("feed.{feedId}", true, HttpMethod.DELETE, BeeApiEmptyResultModel.class));

    public static RequestConfig deleteComment = register(new RequestConfig("comment.{commentId}", true, HttpMethod.DELETE, BeeApiEmptyResultModel.class));

    public static RequestConfig followFeeds = register(new RequestConfig("feed.follow", true, HttpMethod.GET, BeeApiFeedsResultModel.class, false));

    public static RequestConfig feedsView = register(
            new RequestConfig("views.feeds", false, HttpMethod.GET, BeeApiFeedHeaderResultModel.class)
    );


    // home

    public static RequestConfig homeIndex = register(
            new RequestConfig("index", false, HttpMethod.GET, BeeApiHomeResultModel.class)
    );

    /**
     * homeIndex and homeIndexView both serve the home page but use separate keys and models,
     * BeeApiHomeResultModel and BeeHomeIndexV3ResultModel; only the second passes a trailing true.
     */
    public static RequestConfig homeIndexView = register(
            new RequestConfig("views.index", false, HttpMethod.GET, BeeHomeIndexV3ResultModel.class, true)
    );

    /**
     * Listed under home, but its reply goes into BeeGroupListIndexResultModel from the found
     * package.
     */
    public static RequestConfig recommends = register(
            new RequestConfig("recommends", true, BeeGroupListIndexResultModel.class)
    );

    // found
    public static RequestConfig discovery = register(
            new RequestConfig("discovery", false, BeeApiDiscoveryResultModel.class)
    );

    /**
     * The reply is read straight into BeeInfosItemViewModel, a view model from explore.viewmodel,
     * rather than an Api result model.
     */
    public static RequestConfig infoItem = register(
            new RequestConfig("information.item", false, BeeInfosItemViewModel.class)
    );

    public static RequestConfig goodItem = register(
            new RequestConfig("good", false, HttpMethod.GET, BeeApiItemResultModel.class, true)
    );

    public static RequestConfig likedResourcesPage = register(
            new RequestConfig("resource.like.page", false, HttpMethod.GET, BeeApiItemListResultModel.class, true)
    );

}
