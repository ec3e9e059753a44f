/*
 * Shows the ranked list of hot topics, page by page, on top of PagedRecyclerActivity. requestData
 * asks FeedApi for HOT topics with recommendations, and handleResult passes each page straight to
 * onDataLoaded. Completion or error reports success to the paging callback. TopicAdapter draws
 * each topic with a hash-wrapped name, a rank badge and an optional icon. Tapping a row opens that
 * topic's feeds through UrlDispatcher.
 */
package org.privilio.beesport.feeds.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.BaseSubscriber;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.page.PagedRecyclerActivity;
import org.privilio.beesport.base.view.ui.indicator.BeeHotTopicNumIndicator;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.feeds.constant.BeeFeedType;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiTopicItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiTopicQueryForFoundParamModel;
import org.privilio.beesport.feeds.model.BeeApiTopicResultModel;

public class BeeHotTopicsListActivity extends PagedRecyclerActivity<BeeApiTopicItemResultModel> {

    /**
     * Created once by createAdapter and reused for every later call.
     */
    private TopicAdapter topicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadFirstPageIfEmpty();
        toolbarHelper.setTitle(getString(R.string.bee_hot_topics_title));
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected void requestData(final boolean refresh, String nextCursor, final LoadCallback callback) {
        BeeApiTopicQueryForFoundParamModel paramModel = new BeeApiTopicQueryForFoundParamModel();
        // Always asks for the HOT type with recommendations on; only the cursor changes between
        // pages.
        paramModel.setType(BeeFeedType.HOT);
        if (StringUtil.isNotBlank(nextCursor)) {
            paramModel.setNextCursor(nextCursor);
        }
        paramModel.setShowRecommend(true);
        FeedApi api = ManagerBus.getManager(FeedApi.class);
        if (api != null) {
            // BaseSubscriber is given this class's name, and its own onCompleted and onError run
            // before the paging callback hears the result.
            api.queryFoundTopics(new BaseSubscriber<BeeApiTopicResultModel>(getClass().getName()) {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    callback.onLoadComplete(true);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    callback.onLoadComplete(false);
                }

                @Override
                public void onNext(BeeApiTopicResultModel model) {
                    handleResult(model);
                }

                // Unlike an EventBus hand-off, the page goes straight to onDataLoaded from the
                // subscriber.
                public void handleResult(BeeApiTopicResultModel model) {
                    onDataLoaded(new BeeBaseRecyclerViewEventWrapperData<BeeApiTopicItemResultModel>(refresh, BeeHotTopicsListActivity.this,
                            new BeeRecyclerViewWrapperModel(model.getTopics(), model.getNextCursor())
                    ));
                }
            }, paramModel);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter();
        }
        return topicAdapter;
    }

    class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

        @Override
        public void onBindViewHolder(TopicViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public TopicViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(BeeHotTopicsListActivity.this).inflate(R.layout.recycler_hot_topics_list_item,
                    parent, false);
            return new TopicViewHolder(itemView);
        }

        public void bindHolder(TopicViewHolder holder, int position) {
            holder.titleView.setText(StringUtil.wrapWithHash(items.get(position).getName()));
            // Ranks are 1-based: position 0 shows rank 1. The last argument is true for ranks 1 to
            // 10, so position 9 (rank 10) passes true and position 10 (rank 11) passes false.
            int index = position + 1;
            holder.rankIndicator.showNumber(index, BeeHotTopicNumIndicator.colorForLevel(index), index <= 10);
            String iconUrl = items.get(position).getIconUrl();
            // A blank icon URL hides the image view with GONE, so a recycled row cannot keep
            // showing an earlier topic's icon.
            if (StringUtil.isNotBlank(iconUrl)) {
                holder.iconView.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext()).load(iconUrl).into(holder.iconView);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        }

        /**
         * The whole row is the click target.
         */
        class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView titleView;
            public ImageView iconView;
            public BeeHotTopicNumIndicator rankIndicator;

            // registers the native implementations below
            static {
                fixHelper.fixfunc(new int[]{5606, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public TopicViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.bee_hot_topics_list_text);
                iconView = (ImageView) itemView.findViewById(R.id.bee_hot_topics_list_image_view);
                rankIndicator = (BeeHotTopicNumIndicator) itemView.findViewById(R.id.bee_hot_topics_list_num);
                // Each holder listens on its own root view and reads its position at click time.
                itemView.setOnClickListener(this);
            }

            /** The row's topic opens its feeds. */
            @Override
            public void onClick(View view) {
                // The topic name is URL-encoded into the name parameter, and the type is always
                // HOT.
                UrlDispatcher.open(PageRouter.Page.TOPICFEEDS.getPath() + "?name=" + StringUtil.urlEncode(items.get(getAdapterPosition()).getName()) + "&type=HOT");
            }
        }
    }
}
