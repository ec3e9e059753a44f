/*
 * Shows a paged list of topics from FeedApi and hands the tapped one back to whichever screen
 * opened it. requestData asks for the latest topics, including recommended ones, and passes each
 * response to the inherited onDataLoaded, which fills the inherited items list that TopicAdapter
 * reads for its count and rows. Tapping a row does two things with the topic name and the "uuid"
 * extra received at start: it posts a BeeEventSelectTopicData on the EventBus and sets a RESULT_OK
 * intent. The activity then finishes.
 */
package org.privilio.beesport.feeds.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.BaseSubscriber;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.page.PagedRecyclerActivity;
import org.privilio.beesport.base.view.ui.indicator.BeeHotTopicNumIndicator;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.feeds.constant.BeeFeedType;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.event.BeeEventSelectTopicData;
import org.privilio.beesport.feeds.model.BeeApiTopicItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiTopicQueryForFoundParamModel;
import org.privilio.beesport.feeds.model.BeeApiTopicResultModel;

public class BeeSelectFeedTopicActivity extends PagedRecyclerActivity<BeeApiTopicItemResultModel> {
    private TopicAdapter topicAdapter;
    private String uuid;

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFirstPageIfEmpty();
        toolbarHelper.setTitle(getString(R.string.bee_hot_topics_title));
        // uuid is only read back when a row is clicked, so the list can start loading first. If
        // the caller sent no "uuid" extra, null is passed on in both the result and the event.
        uuid = getIntent().getStringExtra("uuid"); //获得uuid
    }

    @Override
    protected void requestData(final boolean isRefresh, final String nextCursor, final LoadCallback callback) {
        BeeApiTopicQueryForFoundParamModel paramModel = new BeeApiTopicQueryForFoundParamModel();
        paramModel.setType(BeeFeedType.LATEST);
        // The cursor is only set when non-blank, so a first load or a refresh with no cursor sends
        // none.
        if (StringUtil.isNotBlank(nextCursor)) {
            paramModel.setNextCursor(nextCursor);
        }
        paramModel.setShowRecommend(true); //返回推荐数据
        FeedApi api = ManagerBus.getManager(FeedApi.class);
        // If no FeedApi manager is registered, no request is made and callback.onLoadComplete is
        // not called.
        if (api != null) {
            api.queryFoundTopics(new BaseSubscriber(getClass().getName()) {
                @Override
                public void onNext(Object data) {
                    onResult((BeeApiTopicResultModel) data); //话题数据回调onResult
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Both overrides call super first; the callback then gets true on completion
                    // and false on error.
                    callback.onLoadComplete(true);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    callback.onLoadComplete(false);
                }

                public void onResult(BeeApiTopicResultModel resultModel) {
                    // isRefresh is captured from the enclosing call, and the response's next
                    // cursor travels with the topics in the wrapper handed to onDataLoaded.
                    onDataLoaded(new BeeBaseRecyclerViewEventWrapperData<>(isRefresh,BeeSelectFeedTopicActivity.this,
                            new BeeRecyclerViewWrapperModel(resultModel.getTopics(), resultModel.getNextCursor())));
                }
            }, paramModel);
        }

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is built lazily once and the same instance is returned on every later call.
        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(); //创建adapter
        }
        return topicAdapter;
    }

    class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

        @Override
        public void onBindViewHolder(TopicViewHolder holder, int position) { //绑定一个holder
            bindTopicViewHolder(holder, position);
        }

        @Override
        public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTopicViewHolder(parent, viewType);
        }

        /**
         * Each row inflates R.layout.activity_bee_select_feed_topic, which must contain the three
         * ids that TopicViewHolder looks up.
         */
        public TopicViewHolder createTopicViewHolder(ViewGroup parent, int viewType) { //创一个holder，供adapter循环绑定
            View contentView = LayoutInflater.from(BeeSelectFeedTopicActivity.this).
                    inflate(R.layout.activity_bee_select_feed_topic, parent, false);
            return new TopicViewHolder(contentView); //创一个holder的view，里面有话题标题，话题图标，热度组件
        }

        public void bindTopicViewHolder(TopicViewHolder holder, int position) { //绑定holder
            // The name is shown wrapped by wrapWithHash, which is the same form posted in the
            // click event.
            holder.titleText.setText(StringUtil.wrapWithHash(items.get(position).getName())); //给holder的titleText填入话题
            // Ranks are 1-based: position 0 shows 1. The last argument is true for ranks 1 to 10
            // and false from 11 on, so position 10 (rank 11) gets false.
            int num = position + 1;
            holder.numIndicator.showNumber(num, BeeHotTopicNumIndicator.colorForLevel(num), num <= 10); //给holder的numIndicator填入序号
            String iconUrl = items.get(position).getIconUrl(); //给holder的iconImage填入话题对应的图片
            // Holders are recycled, so visibility must be set both ways. A row that hid its icon
            // with GONE would otherwise stay hidden when reused for a topic that has an icon URL.
            if (StringUtil.isNotBlank(iconUrl)) {
                holder.iconImage.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext()).load(iconUrl).into(holder.iconImage);
            } else {
                holder.iconImage.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView titleText;
            public ImageView iconImage;
            public BeeHotTopicNumIndicator numIndicator;

            public TopicViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.bee_select_topics_list_text);
                iconImage = (ImageView) itemView.findViewById(R.id.bee_select_topics_list_image_view);
                numIndicator = (BeeHotTopicNumIndicator) itemView.findViewById(R.id.bee_select_topics_list_num);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                BeeApiTopicItemResultModel topicItemResultModel
                        = items.get(getAdapterPosition());
                // With a null item the intent carries no extras and no event is posted, but
                // RESULT_OK is still set and the activity still finishes.
                if (topicItemResultModel != null) {
                    intent.putExtra("topic", topicItemResultModel.getName()); //话题的名字
                    intent.putExtra("uuid", uuid); //uuid
                    // A composer that opened this page by URL gets no result; it takes the topic,
                    // as "#name#", from this event when the uuid is its own.
                    EventBus.getDefault().post(new BeeEventSelectTopicData(StringUtil.wrapWithHash(topicItemResultModel.getName()), uuid));
                }
                BeeSelectFeedTopicActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
