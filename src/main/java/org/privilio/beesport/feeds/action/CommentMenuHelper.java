/*
 * Shows a long-press menu for one comment and carries out the chosen action. show copies the
 * comment's ids, publisher and text into fields. It then opens the own menu when the logged-in
 * user published the comment, and otherwise the other-user menu. Menu items and confirm listeners
 * read those fields when they run, so they act on the comment from the latest show call. Deletes
 * and reports go through FeedApi and end in DeleteCommentSubscriber or ReportCommentSubscriber,
 * which call back into OwnMenuAction or ReportConfirmListener.
 */
package org.privilio.beesport.feeds.action;

import a.does.not.Exists0;
import a.does.not.Exists2;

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
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.menu.ActionListMenu;
import org.privilio.beesport.feeds.model.BeeCommentMenuModel;

import rx.functions.Action1;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.feeds.event.BeeEventCommentDeleteData;
import org.privilio.beesport.feeds.model.BeeApiChargeParamModel;
import org.privilio.beesport.feeds.model.BeeApiCommentIdParamModel;

public class CommentMenuHelper {
    /**
     * Looked up lazily by copyContent and kept for reuse.
     */
    private ClipboardManager clipboardManager;
    private ActionListMenu otherMenu;
    private ActionListMenu ownMenu;
    /**
     * The activity the two menus were built for. show compares against it to decide whether to
     * rebuild them.
     */
    private Activity activity;

    private long  commentId;
    private long  feedId;
    private long  publisherUserId;
    private String publisherUserNick;
    private String sourceNick;
    private String content;

    public void show(Activity activity, BeeCommentMenuModel menuModel){

        this.feedId = menuModel.getFeedId();
        this.commentId = menuModel.getCommentId();
        this.publisherUserId = menuModel.getPubliherUserId();
        this.publisherUserNick = menuModel.getPubliherUserNick();
        this.sourceNick = menuModel.getSourceNick();
        this.content = menuModel.getContent();
        // Both menus are rebuilt whenever the activity differs, which includes the first call
        // while this field is still null. The null checks below build a menu that is still
        // missing.
        if(activity != this.activity){
            buildOtherMenu(activity);
            buildOwnMenu(activity);
            this.activity  = activity;
        }
        BeeUserManager.BeeUserModel user = BeeUserManager.getCurrentUser();
        // Only a logged-in user whose id equals the publisher's id sees the own menu. A logged-out
        // user always gets the other menu.
        if(user.isLogined() && user.getUserId() == this.publisherUserId){
            if(ownMenu == null){
                buildOwnMenu(activity);
            }
            ownMenu.show();
        } else {
            if(otherMenu == null){
                buildOtherMenu(activity);
            }
            otherMenu.show();
        }

    }

    private void buildOwnMenu(Activity activity){
        List<String> items = new ArrayList<>();
        items.add("复制");
        items.add("删除");
        ownMenu = new ActionListMenu(activity, items, new OwnMenuAction());
    }

    private void buildOtherMenu(Activity activity){
        List<String> items = new ArrayList<>();
        items.add("回复");
        items.add("复制");
        items.add("举报");
        otherMenu = new ActionListMenu(activity, items, new Action1(){
            @Override
            public void call(Object o) {
                onSelected((Integer) o);
            }

            public void onSelected(Integer position) {
                // Every item except copy (position 1) needs a login. When the user is logged out,
                // the auth-invalid event is posted and the item does nothing else.
                if(position != 1){
                    //需要登录操作
                    if(!BeeUserManager.getCurrentUser().isLogined()){
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                        return;
                    }
                }
                BeeUserManager.BeeUserModel currentUser = BeeUserManager.getCurrentUser();
                if(position == 0){
                    // publisherUserId is the value stored by the last show call.
                    if(currentUser.getUserId() == publisherUserId){
                        Toast.makeText(activity, "不能回复自己", Toast.LENGTH_SHORT).show();
                    } else{
                        // Example: feedId 12, publisherUserId 34 and nick bob give the
                        // publish-comment path followed by
                        // ?feedId=12&isReplay=true&replyUserId=34&replyUserNick=bob. The nick is
                        // inserted exactly as stored.
                        String parms = String.format("%s?feedId=%d&isReplay=true&replyUserId=%d&replyUserNick=%s",
                                PageRouter.Page.PUBLISHCOMMENT.getPath(), feedId, publisherUserId, publisherUserNick);
                        UrlDispatcher.open(parms);
                    }
                } else if(position == 1){
                    //复制
                    copyContent();
                } else if(position == 2){
                    //举报
                    CommonDialog reportDialog = new CommonDialog(activity, "确定举报?");
                    reportDialog.setConfirm("确定", new ReportConfirmListener(reportDialog));
                    reportDialog.show();
                }

            }
        });
    }

    // Handling is registered natively through fixHelper.
    class OwnMenuAction implements Action1 {
        /**
         * Snapshot of the ids taken when delete was picked. These are set only on the pending
         * instance created in onSelected.
         */
        private long deletingFeedId;
        private long deletingCommentId;

        static {
            fixHelper.fixfunc(new int[]{1482, 1483});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * 0 copies the comment, 1 deletes it.
         */
        public void onSelected(Integer p0) {
            if (p0 == 0) {
                copyContent();
            } else if (p0 == 1) {
                FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
                if (feedApi != null) {
                    BeeApiCommentIdParamModel param = new BeeApiCommentIdParamModel();
                    param.setCommentId(commentId);
                    // A separate instance carries the ids, so a later show call that overwrites
                    // feedId and commentId cannot change what onDeleted posts. Delete runs here
                    // without a confirm dialog or a login check.
                    OwnMenuAction pending = new OwnMenuAction();
                    pending.deletingFeedId = feedId;
                    pending.deletingCommentId = commentId;
                    feedApi.deleteComment(new DeleteCommentSubscriber(pending), param);
                }
            }
        }

        /**
         * The server deleted the comment: every screen showing it drops it.
         */
        void onDeleted() {
            // Posts the snapshot ids, not the helper's current fields. The toast uses the helper's
            // activity as it is when the callback arrives.
            de.greenrobot.event.EventBus.getDefault().post(new BeeEventCommentDeleteData(deletingFeedId, deletingCommentId));
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        }

        void onDeleteFailed(Throwable e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void call(Object p0) {
            onSelected((Integer) p0);
        }
    }

    // Confirm handling is registered natively through fixHelper.
    class ReportConfirmListener extends DismissClickListener {
        static {
            fixHelper.fixfunc(new int[]{1863, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        ReportConfirmListener(CommonDialog dialog){
            super(dialog);
        }

        /**
         * A comment is reported as charge does it for a feed: type "COMMENT" and its id.
         */
        @Override
        public void onConfirm() {
            super.onConfirm();
            FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
            if (feedApi != null) {
                BeeApiChargeParamModel param = new BeeApiChargeParamModel();
                // commentId is read when the user confirms, so it is the id from the latest show
                // call at that moment.
                param.setTargetId(commentId);
                param.setType("COMMENT");
                feedApi.charge(new ReportCommentSubscriber(this), param);
            }
        }

        void onReported() {
            Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
        }

        void onReportFailed(Throwable e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void copyContent(){
        // 如果是回复,复制时去掉 "回复@xxx:"的部分
        String text = content;
        // Example: sourceNick bob and content 回复@bob:hi copy only hi. Content that does not start
        // with the prefix is copied whole. content must be non-null, because startsWith is called
        // on it.
        String replyTag = String.format("回复@%s:", sourceNick);
        if(content.startsWith(replyTag)){
            text = content.substring(replyTag.length());
        }
        // Fetched once from the application context and cached in the field.
        if(clipboardManager == null){
            clipboardManager = (ClipboardManager) AppConfig.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

}
