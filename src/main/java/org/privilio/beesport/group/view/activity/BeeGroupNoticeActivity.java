/*
 * Shows a group's notices in a pull-to-refresh list, reloaded from the server on every resume and
 * every pull. The group id comes from the "groupId" string extra and stays 0 if that extra isn't a
 * long. Each load replaces the shared notices list that the adapter reads, sets isAdmin from the
 * result's user status, and swaps the empty placeholder against the list. Admins see an add button
 * that opens the add screen for a result, and a returned notice is put at the top locally. An
 * admin's long press on a row opens a confirm dialog, whose listener reaches deleteNotice through
 * access$1100.
 */
package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarBindingActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.databinding.BeeGroupNoticeBinding;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.group.model.BeeApiGroupCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeCommonModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeDeleteParamModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeListResultModel;
import org.privilio.beesport.group.model.BeeApiGroupUserStatusResultModel;

import rx.Subscriber;

public class BeeGroupNoticeActivity extends BaseToolbarBindingActivity<BeeGroupNoticeBinding> {

    /**
     * The adapter reads this field directly, so each replacement needs a notify. A load stores
     * whatever list the server sent, and getItemCount tolerates null.
     */
    private List<BeeApiGroupNoticeCommonModel> notices = new ArrayList<>();

    /**
     * Starts false, so long presses do nothing until a load returns a user status. A later status
     * can set it back to false.
     */
    private boolean isAdmin;

    private long groupId;

    /**
     * Equal to 273; onActivityResult matches it to recognise a return from the add screen.
     */
    private final int addNoticeRequestCode = 0x0111;

    private NoticeAdapter adapter;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_group_notice;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well. It also
        // reloads after returning from the add screen.
        loadNotices();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarHelper.setTitle("公告");
        Intent intent = getIntent();
        String tmpId = intent.getStringExtra("groupId");
        // A missing or non-numeric extra leaves groupId at 0, and every load and add request then
        // uses 0.
        if(NumberUtil.isLong(tmpId)) {
            groupId = Long.parseLong(tmpId);
        }

        Button addNoticeButton = (Button) findViewById(R.id.bee_add_group_notice_button);
        addNoticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the id back as a decimal string, the same form in which it arrived.
                bundle.putString("groupId", String.format("%d", groupId));
                ActivityTransitionHelper.startActivityForResultPush(BeeGroupNoticeActivity.this, BeeAddGroupNoticeActivity.class, bundle, addNoticeRequestCode, true);
            }
        });

        binding.noticeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter();
        // The adapter is set here, before onResume, so it already exists when the first load's
        // result arrives.
        binding.noticeRecyclerView.setAdapter(adapter);

        setupSwipeRefresh();
    }

    private void setupSwipeRefresh() {
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.bee_group_notice_recyclerview_swip);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once rather than when the load finishes.
                swipeRefresh.setRefreshing(false);
                loadNotices();
            }
        });
    }

    private void loadNotices() {
        BeeApiGroupCommonParamModel params = new BeeApiGroupCommonParamModel();
        params.setGroupId(groupId);
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        // With no GroupApi, nothing loads and no message is shown.
        if(groupApi != null) {
            // onError and onCompleted are empty, so a failed load silently leaves the current list
            // and views as they were.
            groupApi.queryNoticeList(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    showNotices((BeeApiGroupNoticeListResultModel)o);
                }

                public void showNotices(BeeApiGroupNoticeListResultModel result) {
                    // A null result changes nothing, not even the admin state.
                    if(result == null) {
                        return;
                    }

                    // Admin state is set before the list is shown, so long presses on the new rows
                    // already see the right role.
                    applyUserStatus(result.getUserStatus());
                    // In the empty case the list view is hidden instead of the adapter being
                    // notified.
                    notices = result.getAnnouncements();
                    if(CollectionUtil.isEmpty(notices)) {
                        findViewById(R.id.no_notices).setVisibility(View.VISIBLE);
                        findViewById(R.id.bee_group_notice_recyclerview_swip).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.no_notices).setVisibility(View.GONE);
                        findViewById(R.id.bee_group_notice_recyclerview_swip).setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }, params);
        }
    }

    class NoticeAdapter extends RecyclerView.Adapter {
        // Binds the native method bodies below through the hotfix runtime.
        static {
            fixHelper.fixfunc(new int[]{1050, 1051, 1052, 1053, 1054});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when a load stored a null list.
            return notices != null ? notices.size() : 0;
        }

        public NoticeViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params. The RecyclerView attaches the row itself.
            return new NoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bee_group_notice_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((NoticeViewHolder) holder, position);
        }

        public void bindHolder(NoticeViewHolder holder, int position) {
            BeeApiGroupNoticeCommonModel notice = notices.get(position);
            // Stored for the delete dialog, which reads it later. Rebinding after a removal
            // refreshes it.
            holder.position = position;
            holder.titleView.setText(notice.getTitle());
            holder.timeView.setText(notice.getPublishTime());
            holder.contentView.setText(notice.getContent());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

            /**
             * The index into notices at the last bind.
             */
            int position;

            TextView titleView;

            TextView timeView;

            TextView contentView;

            // Binds the native method bodies below through the hotfix runtime.
            static {
                fixHelper.fixfunc(new int[]{6040, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public NoticeViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.bee_group_notice_title);
                timeView = (TextView) itemView.findViewById(R.id.bee_group_notice_time);
                contentView = (TextView) itemView.findViewById(R.id.bee_group_notice_content);
                // The long press covers the whole row, not just one text view.
                this.itemView.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View v) {
                // Only admins may delete a notice, after confirming.
                if (!isAdmin) {
                    return false;
                }
                CommonDialog dialog = new CommonDialog(BeeGroupNoticeActivity.this, "确认删除此公告?");
                // The listener keeps this holder and reads its position only when confirmed, not
                // when the dialog opens.
                dialog.setConfirm("确定", new BeeGroupNoticeActivity$NoticeAdapter$NoticeViewHolder$1(this, dialog));
                dialog.show();
                // Returning true consumes the press, so no click follows it.
                return true;
            }
        }
    }

    /**
     * Lets the row's delete confirmation reach the private deleteNotice.
     */
    static void access$1100(BeeGroupNoticeActivity activity, int position) {
        activity.deleteNotice(position);
    }

    /**
     * position must be a valid index into notices, or get throws. The list changes only once the
     * server call completes, where the notice is found again (the list may have changed since);
     * the onNext result is ignored.
     */
    private void deleteNotice(final int position) {
        final BeeApiGroupNoticeCommonModel notice = notices.get(position);
        BeeApiGroupNoticeDeleteParamModel param = new BeeApiGroupNoticeDeleteParamModel();
        param.setAnnouncementId(notice.getAnnouncementId());
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if(groupApi != null) {
            groupApi.deleteNotice(new Subscriber() {
                @Override
                public void onCompleted() {
                    // A notice no longer listed (deleted twice, or a reload came first) is left.
                    int index = notices.indexOf(notice);
                    if (index >= 0) {
                        adapter.notifyItemRemoved(index);
                        notices.remove(index);
                        // Rebinds from index onward so each later row's stored position shifts
                        // down. For example, removing index 1 of [A,B,C,D] makes C rebind at 1 and
                        // D at 2.
                        adapter.notifyItemRangeChanged(index, adapter.getItemCount());
                    }
                    // Posted whether or not the notice was still listed.
                    EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
                }

                @Override
                public void onError(Throwable e) {
                    // The dialog is built every time but shown only while the activity isn't
                    // finishing.
                    AutoDismissDialog dialog = new AutoDismissDialog(BeeGroupNoticeActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    if(!isFinishing()) {
                        dialog.showDelayed(1000);
                    }
                }

                @Override
                public void onNext(Object o) {
                    onDeleteResult((BeeApiGroupNoticeCommonModel)o);
                }

                public void onDeleteResult(BeeApiGroupNoticeCommonModel result) {

                }
            }, param);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, or any other request code, is ignored.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == addNoticeRequestCode) {
                BeeApiGroupNoticeCommonModel notice = new BeeApiGroupNoticeCommonModel();
                // A missing "noticeId" extra gives id 0.
                notice.setAnnouncementId(data.getLongExtra("noticeId", 0L));
                notice.setTitle(data.getStringExtra("title"));
                notice.setContent(data.getStringExtra("content"));
                notice.setPublishTime(data.getStringExtra("time"));
                // Builds a new list with the returned notice first, followed by the old ones; for
                // example [A,B] becomes [N,A,B]. Copying also covers a null notices list. The
                // reload in onResume, which Android runs after this callback, later replaces this
                // list with the server's.
                List<BeeApiGroupNoticeCommonModel> updateNotice = new ArrayList<>();
                updateNotice.add(notice);
                if (notices != null) {
                    for(BeeApiGroupNoticeCommonModel tmpNotice : notices) {
                        updateNotice.add(tmpNotice);
                    }
                }
                notices = updateNotice;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void applyUserStatus(BeeApiGroupUserStatusResultModel userStatus) {
        // A null status leaves isAdmin and the add layout unchanged.
        if(userStatus != null) {
            isAdmin = userStatus.isAdmin();
            // The add layout is only ever made visible here, never hidden, so a later non-admin
            // status leaves it shown.
            if(isAdmin) {
                binding.addNoticeBaseLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
