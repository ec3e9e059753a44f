/*
 * Lists a group's members page by page with a server cursor. requestData builds a query from the
 * group id and the cursor, and each non-empty page is posted on EventBus, wrapped with the refresh
 * flag and this activity. The main-thread handler then passes it to the base class's onDataLoaded,
 * and the load callback gets true on completion or false on error. The title shows the server's
 * total count and drops by one for each member delete event. MemberAdapter renders the base
 * class's items list with GroupMemberViewHolder.
 */
package org.privilio.beesport.group.view.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.page.PagedRecyclerActivity;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.event.BeeGroupDeleteMemberEventData;
import org.privilio.beesport.group.model.BeeApiGroupMemberItemResultModel;
import org.privilio.beesport.group.model.BeeApiGroupMemberResultModel;
import org.privilio.beesport.group.model.BeeApiGroupPagingQueryCommonParamModel;
import org.privilio.beesport.group.viewholder.GroupMemberViewHolder;

import rx.Subscriber;

public class BeeGroupMemberListActivity extends PagedRecyclerActivity<BeeApiGroupMemberItemResultModel> {

    /**
     * Parsed from a string extra; stays 0 when the extra is missing or not a long.
     */
    private long groupId;
    /**
     * Overwritten with the server total on each non-empty page, and lowered by one for each delete
     * event, never below 0.
     */
    private long memberCount;
    private MemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("所有成员");
        toolbarHelper.hideRightButton();
        String id = getIntent().getStringExtra("groupId");
        if (NumberUtil.isLong(id)) {
            groupId = Long.parseLong(id);
        }
        loadFirstPageIfEmpty();
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    /**
     * Returns the same adapter on every call after the first.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        if (adapter == null) {
            adapter = new MemberAdapter();
        }
        return adapter;
    }

    @Override
    protected void requestData(final boolean refresh, String nextCursor, final LoadCallback callback) {
        BeeApiGroupPagingQueryCommonParamModel param = new BeeApiGroupPagingQueryCommonParamModel();
        param.setGroupId(groupId);
        // Only a non-blank cursor is sent, so a blank cursor queries from the start.
        if (StringUtil.isNotBlank(nextCursor)) {
            param.setNextCursor(nextCursor);
        }
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (groupApi != null) {
            groupApi.queryGroupMembers(new Subscriber() {

                @Override
                public void onCompleted() {
                    // An empty page also reports true here, although nothing is posted for it.
                    callback.onLoadComplete(true);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onLoadComplete(false);
                }

                @Override
                public void onNext(Object o) {
                    onGroupMembers((BeeApiGroupMemberResultModel) o);
                }

                public void onGroupMembers(BeeApiGroupMemberResultModel result) {
                    // A null result or an empty member list posts nothing and leaves the title and
                    // count unchanged.
                    if (result != null && !CollectionUtil.isEmpty(result.getMembers())) {
                        memberCount = result.getTotalCount();
                        toolbarHelper.setTitle("所有成员 (" + memberCount + "人)");
                        // The page is handed over through EventBus instead of directly; the
                        // handler below receives it on the main thread, e.g. a total of 12 gives
                        // the title "所有成员 (12人)".
                        EventBus.getDefault().post(
                            new BeeBaseRecyclerViewEventWrapperData<>(refresh,
                                BeeGroupMemberListActivity.this, new BeeRecyclerViewWrapperModel(
                                    result.getMembers(), result.getNextCursor())));
                    }
                }
            }, param);
        }
    }

    public void onEventMainThread(BeeBaseRecyclerViewEventWrapperData data) {
        onDataLoaded(data);
    }

    public void onEventMainThread(BeeGroupDeleteMemberEventData data) {
        // When the count is already 0 the title is left alone, so it never shows a negative
        // number.
        if (null != data && memberCount != 0) {
            memberCount = memberCount - 1;
            toolbarHelper.setTitle("所有成员 (" + memberCount + "人)");
        }
    }

    class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType always returns 1, so the member holder is the only branch used; any
            // other type would give null.
            return viewType == 1 ? GroupMemberViewHolder.create(BeeGroupMemberListActivity.this, parent, this)
                : null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupMemberViewHolder) {
                ((GroupMemberViewHolder) holder).bind(items, groupId, position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }
    }
}
