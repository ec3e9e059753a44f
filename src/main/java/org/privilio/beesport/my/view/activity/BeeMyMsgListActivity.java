/*
 * Lists the user's messages page by page, building on PagedRecyclerActivity, which holds items,
 * adapter and the load callback. requestData asks MyApi for the page after cursor. A non-empty
 * page goes to onDataLoaded along with the append flag and the next cursor. The toolbar's right
 * action marks every item read on screen first, then asks the server to do the same.
 */
package org.privilio.beesport.my.view.activity;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.page.PagedRecyclerActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.holder.MessageViewHolder;
import org.privilio.beesport.my.model.BeeApiMsgListItemResultModel;
import org.privilio.beesport.my.model.BeeApiMsgListParamModel;
import org.privilio.beesport.my.model.BeeApiMsgListResultModel;

import rx.Subscriber;

// 消息列表界面
public class BeeMyMsgListActivity extends PagedRecyclerActivity<BeeApiMsgListItemResultModel> {


    /**
     * Created once by createAdapter and reused after that.
     */
    private MsgListAdapter msgListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("消息列表");
        toolbarHelper.setRightText("全部已读");
        toolbarHelper.setDividerVisible(false);
        // Starts loading from onCreate, after the toolbar is set up.
        loadFirstPageIfEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Returns the same adapter on every call, so repeated calls do not drop the bound rows.
        if (msgListAdapter == null) msgListAdapter = new MsgListAdapter();
        return msgListAdapter;
    }

    @Override
    protected void requestData(final boolean append, final String cursor, final LoadCallback callback) {
        final BeeApiMsgListParamModel parameterModel = new BeeApiMsgListParamModel();
        // With a blank cursor, the request is sent without nextCursor.
        if (StringUtil.isNotBlank(cursor)) parameterModel.setNextCursor(cursor);

        final MyApi myApi = ManagerBus.getManager(MyApi.class);
        if(myApi!=null){
            myApi.getMsgList(new Subscriber() {
                @Override
                public void onCompleted() {
                    // Reports success on completion, even when onNext handed over an empty page.
                    // Failure is reported only through onError.
                    callback.onLoadComplete(true);

                }

                @Override
                public void onError(Throwable e) {
                    callback.onLoadComplete(false);
                }

                @Override
                public void onNext(Object apiResultModels) {
                    handleResult((BeeApiMsgListResultModel) apiResultModels);
                }

                public void handleResult(BeeApiMsgListResultModel msgListModel) {
                    // A null reply or an empty msgs list is dropped. onDataLoaded is not called,
                    // so items and the stored cursor stay as they were.
                    if (msgListModel != null && !CollectionUtil.isEmpty(msgListModel.getMsgs())) {
                        onDataLoaded(new BeeBaseRecyclerViewEventWrapperData<BeeApiMsgListItemResultModel>(append
                                , BeeMyMsgListActivity.this
                                , new BeeRecyclerViewWrapperModel(msgListModel.getMsgs(), msgListModel.getNextCursor())));
                    }
                }
            }, parameterModel);
        }

    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        if (CollectionUtil.isEmpty(items)) return;
        // index counts every item, read or not, so it matches the adapter position. Only unread
        // items are changed and redrawn.
        int index = -1;
        for (BeeApiMsgListItemResultModel itemModel : items) {
            index++;
            if (!itemModel.isRead()) {
                itemModel.setRead(true);
                adapter.notifyItemChanged(index);
            }
        }
        // Runs after the local change and does not undo it on failure. onError only shows the
        // message.
        markAllMsgsRead();
        // Switches the right action text to the common text color.
        toolbarHelper.setRightTextColor(ColorUtil.getColorCompat(R.color.colorCommonText));
    }

    private void markAllMsgsRead() {
        final MyApi myApi = ManagerBus.getManager(MyApi.class);
        if(myApi!=null){
            myApi.markAllMsgsRead(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The dialog shows the exception's message as it is.
                    AutoDismissDialog alert = new AutoDismissDialog(BeeMyMsgListActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    if (!isFinishing()) {
                        alert.showDelayed(1000);
                    }
                }

                @Override
                public void onNext(Object apiResultModels) {

                    handleResult((BeeApiEmptyResultModel) apiResultModels);
                }

                public void handleResult(BeeApiEmptyResultModel apiResultModel) {

                }
            });
        }
    }

    /**
     * Row adapter for the message list.
     */
    class MsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static {
                fixHelper.fixfunc(new int[]{400, 401, 402, 403});
            // never true; only keeps a reference to Exists2
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Every row uses the same holder type, matching the single view type below.
            return MessageViewHolder.create(BeeMyMsgListActivity.this, viewGroup, this);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MessageViewHolder) holder).bind(items.get(position), position);
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one layout, so a single view type is reported.
            return 0;
        }

        @Override
        public int getItemCount() {
            // Reads the activity's items directly, so the count follows each page that is loaded
            // or appended.
            return items.size();
        }
    }

}
