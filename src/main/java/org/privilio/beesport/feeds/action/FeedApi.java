/*
 * Wraps the feed endpoints of the shared ApiClient. Each method gets the client from ManagerBus,
 * issues one request with the given parameter model, subscribes on the io scheduler and delivers
 * results on the Android main thread. Most methods subscribe the caller's Subscriber, but
 * publishFeed returns the Observable instead. queryMyFeeds and queryFeedItem also remove image
 * entries with a blank path from USER feeds before the result is moved to the main thread.
 */
package org.privilio.beesport.feeds.action;

import java.util.List;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.common.ApiEndpoints;
import org.privilio.beesport.feeds.model.BeeApiChargeParamModel;
import org.privilio.beesport.feeds.model.BeeApiCommentAddParamModel;
import org.privilio.beesport.feeds.model.BeeApiCommentIdParamModel;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.base.model.api.req.BeeApiCommentParamModel;
import org.privilio.beesport.feeds.model.BeeApiCommentsResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedHeaderResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedIdParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedQueryByTopicParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryByTypeParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryGroupParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryOtherParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseParamModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseQueryParamModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseResultModel;
import org.privilio.beesport.feeds.model.BeeApiTopicQueryForFoundParamModel;
import org.privilio.beesport.feeds.model.BeeApiTopicResultModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedApi{

    /**
     * Fetches the current user's feeds. The map step edits the image lists in place and returns
     * the same model object.
     */
    public void queryMyFeeds(Subscriber<BeeApiFeedsResultModel> subscriber, BeeApiFeedsQueryParamModel params){
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.myFeeds, params).subscribeOn(Schedulers.io()).map(new Func1<Object, BeeApiFeedsResultModel>() {
            @Override
            public BeeApiFeedsResultModel call(Object o) {
                return filterFeeds((BeeApiFeedsResultModel)o);
            }

            public BeeApiFeedsResultModel filterFeeds(BeeApiFeedsResultModel feeds){
                // Only feeds whose type is USER are filtered. Other types keep their images, and
                // an empty image list is skipped.
                for(int i = 0; i < feeds.getFeeds().size(); i++){
                    BeeApiFeedItemResultModel feed = feeds.getFeeds().get(i);
                    if(feed.getType().equals("USER")){
                        List<BeeApiFeedImageResultModel> images = feeds.getFeeds().get(i).getImages();
                        if(CollectionUtil.isEmpty(images)){
                            continue;
                        }
                        for (int j = 0; j < images.size(); j++){
                            BeeApiFeedImageResultModel imageModel = images.get(j);
                            if(StringUtil.isBlank(imageModel.getPath())){
                                // j steps back after a removal so the element that shifted into
                                // slot j is checked too. Example: two blank paths followed by
                                // a.jpg. Removing at 0 sets j to -1, the loop returns to 0 and
                                // removes the second blank, leaving only a.jpg.
                                images.remove(j);
                                j--;
                            }
                        }
                    }
                }
                return feeds;
            }
        }).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    public void queryOtherFeeds(Subscriber<BeeApiFeedsResultModel> subscriber, BeeApiFeedsQueryOtherParamModel param){
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.otherFeeds, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void queryGroupFeeds(Subscriber<BeeApiFeedsResultModel> subscriber, BeeApiFeedsQueryGroupParamModel param){
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.groupFeeds, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void queryFeedItem(Subscriber<BeeApiFeedItemResultModel> subscriber, BeeApiFeedIdParamModel params){
        // observeOn(io) before map runs the filter on an io thread. The later observeOn moves
        // delivery to the main thread.
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.feedDetail, params).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<Object, BeeApiFeedItemResultModel>() {
            @Override
            public BeeApiFeedItemResultModel call(Object o) {
                return filterItem((BeeApiFeedItemResultModel)o);
            }

            public BeeApiFeedItemResultModel filterItem(BeeApiFeedItemResultModel item){
                // "USER".equals means a null type skips filtering. Blank image paths are removed
                // in place with the same step-back loop as queryMyFeeds.
                if("USER".equals(item.getType())){
                      List<BeeApiFeedImageResultModel> images =  item.getImages();
                      if(CollectionUtil.isEmpty(images)){
                          return item;
                      }
                      for (int i = 0; i < images.size(); i++){
                            BeeApiFeedImageResultModel image = images.get(i);
                            if(StringUtil.isBlank(image.getPath())){
                                images.remove(i);
                                i--;
                            }
                      }
                }
                return item;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * This and the methods below pass the response through unchanged, with no mapping between the
     * request and the subscriber.
     */
    public void praise(Subscriber<BeeApiEmptyResultModel> subscriber, BeeApiPraiseParamModel param){
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.praise, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void queryComments(Subscriber<BeeApiCommentsResultModel> subscriber, BeeApiCommentParamModel param){
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.comments, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void addComment(Subscriber<BeeApiCommentItemResultModel> subscriber, BeeApiCommentAddParamModel param){
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.postComment, param).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void queryPraises(Subscriber<BeeApiPraiseResultModel> subscriber, BeeApiPraiseQueryParamModel param){
        ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.feedPraises, param).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Returns the chain without subscribing, so the caller chooses the subscriber and when to
     * subscribe.
     */
    public Observable<BeeApiFeedItemResultModel> publishFeed( BeeApiFeedPublishParamModel param){
         return  ManagerBus.getManager(ApiClient.class).request(ApiEndpoints.publishFeed, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Reports a target. The param's type is FEED when sent from CommentActions and COMMENT when
     * sent from CommentMenuHelper, with the matching id as targetId.
     */
    public void charge(Subscriber<BeeApiEmptyResultModel> subscriber, BeeApiChargeParamModel params ){
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        apiClient.request(ApiEndpoints.charge, params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void queryFeedsByTopic(Subscriber<BeeApiFeedsResultModel> subscriber, BeeApiFeedQueryByTopicParamModel params){
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        apiClient.request(ApiEndpoints.topicFeeds, params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void queryFeedsByType(Subscriber<BeeApiFeedsResultModel> subscriber, BeeApiFeedsQueryByTypeParamModel params){
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        // queryFeedsByType uses the groundFeeds endpoint.
        apiClient.request(ApiEndpoints.groundFeeds, params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    public void queryFeedsByCategory(Subscriber<BeeApiFeedsResultModel> subscriber, BeeApiFeedsQueryByTypeParamModel params){
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        // Uses the followFeeds endpoint with the same parameter model as queryFeedsByType.
        apiClient.request(ApiEndpoints.followFeeds, params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    public void queryFoundTopics(Subscriber<BeeApiTopicResultModel> subscriber, BeeApiTopicQueryForFoundParamModel params){
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        apiClient.request(ApiEndpoints.topic, params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Results arrive on the main thread, where CommentActions.deleteFeed shows dialogs and
     * finishes the activity.
     */
    public void deleteFeed(Subscriber<BeeApiEmptyResultModel> subscriber,BeeApiFeedIdParamModel params){
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        apiClient.request(ApiEndpoints.deleteFeed, params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void deleteComment(Subscriber<BeeApiEmptyResultModel> subscriber,BeeApiCommentIdParamModel params){
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        // CommentMenuHelper's delete path sends a BeeApiCommentIdParamModel holding only the
        // comment id.
        apiClient.request(ApiEndpoints.deleteComment, params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void queryFeedHeader(Subscriber<BeeApiFeedHeaderResultModel> subscriber){
        ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
        // This request sends null as its parameter model.
        apiClient.request(ApiEndpoints.feedsView, null).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(subscriber);


    }



}
