/*
 * Shows a group's home page as a feed list: two fixed rows at the top, the group header and its
 * description, followed by the group's feed items. A reload starts the group detail fetch and the
 * feed page load without either waiting for the other. The detail result is kept in groupResult,
 * sets the joined flag and is reported to the hosting activity. Feed pages are handed to
 * loadResult, and the adapter reads the resulting dataList. The single adapter reads groupResult,
 * joined and dataList, so each change to them is followed by notifyDataSetChanged. The group id
 * must arrive through bindArguments before the view is created, because onViewCreated starts the
 * first load.
 */
package org.privilio.beesport.group.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.ErrorSubscriber;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryGroupParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;
import org.privilio.beesport.feeds.view.feedlist.BaseFeedListFragment;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.group.model.BeeApiGroupCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;
import org.privilio.beesport.group.view.activity.BeeGroupHomeActivity;
import org.privilio.beesport.group.viewholder.GroupDescViewHolder;
import org.privilio.beesport.group.viewholder.GroupHomeViewHolder;

import rx.Subscriber;

public class GroupHomeFragment extends BaseFeedListFragment<BeeApiFeedItemResultModel> implements BeeGroupHomeActivity.GroupRefreshListener {

    /**
     * Zero until bindArguments receives a Long; any request made before that uses group 0.
     */
    private long groupId;
    /**
     * Created lazily by createAdapter and then reused, so the base list and the detail callback
     * work on one instance.
     */
    private GroupFeedAdapter feedAdapter;
    private BeeApiGroupResultModel groupResult;
    /**
     * Mirrors the user's membership: it is set from the group detail, and refresh forces it to
     * true.
     */
    private boolean joined;

    @Override
    protected void bindArguments(Object arg) {
        super.bindArguments(arg);
        // Arguments of any other type are ignored, leaving groupId unchanged.
        if (arg instanceof Long) {
            groupId = (Long) arg;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView.setText("");
        emptyView.setEnabled(true);
        // Tells the base list that two rows come before the feed items, matching the adapter's
        // offset of 2.
        setHeaderOffset(2);
        reload();
    }

    /**
     * Any change to the group info reloads both the detail and the feed.
     */
    public void onEventMainThread(BeeGroupInfoChangeEvent event) {
        reload();
    }

    @Override
    protected void reload() {
        // Load state is reset first, so both the detail and the feed are fetched again rather than
        // kept.
        resetLoadState();
        loadGroupDetail();
        loadIfNeeded();
    }

    private void loadGroupDetail() {
        BeeApiGroupCommonParamModel paramModel = new BeeApiGroupCommonParamModel();
        paramModel.setGroupId(groupId);
        GroupApi group = ManagerBus.getManager(GroupApi.class);
        // If no GroupApi manager is registered, nothing is fetched and the header keeps its
        // previous data.
        if (group != null) {
            group.queryGroupDetail(new Subscriber<BeeApiGroupResultModel>() {
                @Override
                public void onCompleted() {
                }

                // Errors are dropped, so groupResult and joined keep their old values.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(BeeApiGroupResultModel result) {
                    onSuccess(result);
                }

                public void onSuccess(BeeApiGroupResultModel result) {
                    // The detail is stored before updateJoinState runs, because that method reads
                    // groupResult; the adapter then redraws the header rows with the new data.
                    groupResult = result;
                    updateJoinState();
                    createAdapter().notifyDataSetChanged();
                }

            }, paramModel);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Returning the same adapter on every call lets the detail callback and refresh use
        // createAdapter to reach the live adapter.
        if (feedAdapter == null) {
            feedAdapter = new GroupFeedAdapter();
        }
        return feedAdapter;
    }

    @Override
    protected void requestPage(boolean isRefresh, String nextCursor) {
        BeeApiFeedsQueryGroupParamModel paramModel = new BeeApiFeedsQueryGroupParamModel();
        // A blank cursor is never set on the parameter, so the parameter's cursor stays at its
        // default.
        if (StringUtil.isNotBlank(nextCursor)) {
            paramModel.setNextCursor(nextCursor);
        }
        paramModel.setGroupId(groupId);
        FeedApi api = ManagerBus.getManager(FeedApi.class);
        // Without a FeedApi manager no request is made, and loadResult is never called.
        if (api != null) {
            api.queryGroupFeeds(new ErrorSubscriber<BeeApiFeedsResultModel>(getClass().getName()) {

                @Override
                public void onNext(BeeApiFeedsResultModel result) {
                    onSuccess(result);
                }

                public void onSuccess(BeeApiFeedsResultModel result) {
                    // Passes the page's items and the cursor for the next page to the base list.
                    loadResult(result.getFeeds(), result.getNextCursor());
                }

            }, paramModel);
        }
    }

    private class GroupFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Two extra rows for the header and description, so an empty feed still shows 2 rows;
            // for example, 3 feed items give a count of 5.
            return dataList.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The first row is the group's header, the second its description; each feed row
            // after them has its own type.
            if (viewType == 0) {
                return GroupHomeViewHolder.create(parent, getActivity());
            } else if (viewType == 1) {
                return GroupDescViewHolder.create(getActivity(), parent);
            }
            return new FeedBasedItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // groupResult is still null here if the detail has not arrived yet, and the header
            // holder receives it as it is.
            if (position == 0) {
                ((GroupHomeViewHolder) holder).bind(groupResult);
                return;
            } else if (position == 1) {
                ((GroupDescViewHolder) holder).bindDesc(true, groupResult != null && groupResult.getGroupInfo() != null
                        ? groupResult.getGroupInfo().getDescription() : null);
                return;
            }
            final FeedBasedItemHolder h = (FeedBasedItemHolder) holder;
            // Feed rows are shifted by the two header rows: position 2 reads index 0, and position
            // 5 reads index 3.
            BeeApiFeedItemResultModel feedItemModel = dataList.get(position - 2);
            // Each feed row also receives the group detail and the join flag, so a change to
            // either needs a full redraw.
            h.update(feedItemModel, groupResult, joined, position);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so holders are not shared between positions.
            return position;
        }

        private boolean hasData() {
            return dataList.size() > 0;
        }
    }

    /**
     * After a login only the load state is reset; no reload is started here.
     */
    public void onEventMainThread(BeeAppEventUserLogin ev) {
        resetLoadState();
    }

    private void updateJoinState() {
        // Starts from false, so a missing user status means not joined.
        joined = false;
        // getActivity can be null after the fragment detaches; the cast still succeeds on null,
        // and the check below skips the call.
        BeeGroupHomeActivity parent = (BeeGroupHomeActivity) getActivity();
        if (groupResult.getUserStatus() != null) {
            joined = groupResult.getUserStatus().isJoined();
        }
        if (parent != null) {
            parent.showJoinState(joined);
        }
    }

    /**
     * GroupRefreshListener callback: it marks the user as joined without fetching the detail
     * again, then redraws so the feed rows see joined as true.
     */
    @Override
    public void refresh() {
        joined = true;
        createAdapter().notifyDataSetChanged();
    }
}
