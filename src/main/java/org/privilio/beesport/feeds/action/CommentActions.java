/*
 * Builds three pop-up action menus for a feed screen: copy text, report and delete. The copy menu
 * is reused while the calling activity stays the same. Its listener reads the text from a shared
 * CommentTarget when an item is picked, so each call only has to refresh that target. Report and
 * delete build a fresh menu on every call and ask for confirmation in a CommonDialog before
 * calling the FeedApi taken from ManagerBus. Results come back as toasts, an alert dialog, an
 * EventBus event and, after a delete, closing the activity.
 */
package org.privilio.beesport.feeds.action;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.menu.ActionListMenu;
import org.privilio.beesport.feeds.event.BeeEventFeedDeleteData;
import org.privilio.beesport.feeds.model.BeeApiChargeParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedIdParamModel;

import rx.Subscriber;
import rx.functions.Action1;

public class CommentActions {


        /**
         * The copy menu kept across calls. It is replaced only when the caller's activity differs
         * from the one stored in target, or when no menu exists yet.
         */
        ActionListMenu popupMenu;
    /**
     * Holds the activity and text for the copy menu. It is created lazily on the first
     * showCopyMenu call and overwritten on every call.
     */
    private CommentTarget target;


        public void showCopyMenu(Activity activity, String content) {
            List<String> items = new ArrayList<>();
            items.add("复制内容");
            // Rebuild when nothing is stored yet or the activity changed. Example: two calls from
            // activity A share one menu, and a third call from activity B builds a new one,
            // because the old menu's listener captured A.
            if(target == null || activity != (target.getActivity()) || popupMenu==null){
                popupMenu  = new ActionListMenu(activity, items, new Action1(){

                @Override
                public void call(Object o) {
                    onSelected((Integer)o);
                }

                public void  onSelected(Integer position) {
                    if(position == 0){
                        // Reads the text from target at selection time instead of capturing the
                        // content argument, so a reused menu copies whatever the latest
                        // showCopyMenu call stored.
                        ClipData clipData = ClipData.newPlainText("label", target.getContent());
                        // The clipboard comes from the application context, so it does not depend
                        // on which activity is showing.
                        ClipboardManager clipboardManager = (ClipboardManager) AppConfig.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            }
            if(target == null){
                target = new CommentTarget();
            }
            // Target is updated only after the rebuild check above, which compares against the
            // activity from the previous call. Setting it first would make that check never see a
            // change of activity.
            target.setActivity(activity);
            target.setContent(content);
            popupMenu.show();
        }

        /**
         * Shows a one-item menu. Picking position 0 opens a confirm dialog, and only confirming
         * sends the report. Unlike showCopyMenu, a new menu is built on every call and is not kept
         * in the field.
         */
        public void showReportMenu(Activity activity, long commentId){
            List<String> items = new ArrayList<>();
            items.add("举报");
            ActionListMenu popupMenu = new ActionListMenu(activity, items, new Action1(){

                @Override
                public void call(Object o) {
                    onSelected((Integer)o);
                }
                public void  onSelected(Integer position) {
                    if(position == 0){
                        //举报
                        CommonDialog reportDialog = new CommonDialog(activity, "确认举报?");
                        reportDialog.setConfirm("确定", new DismissClickListener(reportDialog) {
                            // Confirm handling is registered natively through fixHelper.
                            static {
                                fixHelper.fixfunc(new int[]{3456, 1});
                                if (Build.VERSION.SDK_INT <= 0) {
                                    Exists0.class.toString();
                                }
                            }

                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                // Uses the activity and id captured from this showReportMenu call,
                                // after the base listener's onConfirm has run.
                                reportComment(activity, commentId);
                            }
                        });
                        reportDialog.show();
                    }
                }
            });
            popupMenu.show();

        }

        /**
         * Sends the id as the charge target with type FEED. If ManagerBus returns no FeedApi,
         * nothing is sent and the user gets no feedback. Success shows a toast, failure shows the
         * error message as a toast, and onCompleted does nothing.
         */
        private  void reportComment(Activity activity, long commentId){
            FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
            if(feedApi != null){
                BeeApiChargeParamModel paramModel = new BeeApiChargeParamModel();
                paramModel.setTargetId(commentId);
                paramModel.setType("FEED");
                feedApi.charge(new Subscriber<BeeApiEmptyResultModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BeeApiEmptyResultModel beeApiFeedItemResultModel) {
                        onSuccess(beeApiFeedItemResultModel);
                    }


                    public void onSuccess(BeeApiEmptyResultModel response){
                        Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
                    }
                }, paramModel);
            }

        }

        /**
         * Same flow as showReportMenu, except that confirming calls deleteFeed with the given feed
         * id.
         */
        public void showDeleteMenu(Activity activity,  long feedId){
                List<String> items = new ArrayList<>();
                items.add("删除");
                ActionListMenu popupMenu = new ActionListMenu(activity, items, new Action1(){

                    @Override
                    public void call(Object o) {
                        onSelected((Integer)o);
                    }

                    public void onSelected(Integer position) {
                        if(position == 0){
                            //删除
                            CommonDialog deleteDialog = new CommonDialog(activity, "确认删除?");
                            deleteDialog.setConfirm("确定", new DismissClickListener(deleteDialog) {
                                // Confirm handling is registered natively through fixHelper.
                                static {
                                    fixHelper.fixfunc(new int[]{7237, 1});
                                    if (Build.VERSION.SDK_INT <= 0) {
                                        Exists0.class.toString();
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    deleteFeed(activity, feedId);
                                }
                            });
                            deleteDialog.show();
                        }
                    }
                });
                popupMenu.show();
         }

        /**
         * Asks the server to delete the feed. FeedApi.deleteFeed delivers these callbacks on the
         * main thread, so they can show dialogs and toasts directly.
         */
        private void deleteFeed(final Activity activity, final  long feedId){
            FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
            if(feedApi != null){
                BeeApiFeedIdParamModel paramModel = new BeeApiFeedIdParamModel();
                paramModel.setFeedId(feedId);
                feedApi.deleteFeed(new Subscriber<BeeApiEmptyResultModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AutoDismissDialog alertDialog = new AutoDismissDialog(activity, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                        // The alert is always built, but it is shown, through showDelayed(1500),
                        // only while the activity is not finishing.
                        if(!activity.isFinishing()){
                            alertDialog.showDelayed(1500);
                        }
                    }

                    @Override
                    public void onNext(BeeApiEmptyResultModel beeApiFeedItemResultModel) {
                        onSuccess(beeApiFeedItemResultModel);
                    }


                    public void onSuccess(BeeApiEmptyResultModel response){
                        // Posts BeeEventFeedDeleteData with the deleted id on the default
                        // EventBus, shows a toast, and then closes the current activity unless it
                        // is null or already finishing.
                        de.greenrobot.event.EventBus.getDefault().post(new BeeEventFeedDeleteData(feedId));
                        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                        if(activity != null && ! activity.isFinishing()){
                            activity.finish();
                        }
                    }
                }, paramModel);
            }

        }

/**
 * Mutable holder shared between showCopyMenu and the copy menu's listener. Both fields are
 * overwritten on each showCopyMenu call.
 */
class CommentTarget{
    public CommentTarget(){

    }
    private Activity activity;
    private String  content;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
}
