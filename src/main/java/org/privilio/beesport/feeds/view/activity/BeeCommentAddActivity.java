/*
 * Lets the user write a comment on a feed, or a reply to another user's comment, and posts it
 * through FeedApi. onCreate fills a request model from the intent extras, restores any draft saved
 * for the feed and opens the keyboard. The toolbar's right action checks the text and sends it. On
 * success the result is broadcast on EventBus, the draft is cleared and the screen closes. onPause
 * saves unsent text as a draft keyed by the feed id.
 */
package org.privilio.beesport.feeds.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.privilio.beesport.R;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.UuidUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.EditTextWatcher;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.event.BeeEventCommentAddData;
import org.privilio.beesport.feeds.model.BeeApiCommentAddParamModel;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.sport.util.BeeSportDataStore;

import rx.Subscriber;

/**
 * 添加评论
 */

public class BeeCommentAddActivity extends BaseToolbarActivity {

    private EditText inputView;


    private TextView wordCountView;

    /**
     * Request body reused across send attempts: feed id, reply target and unique key are set in
     * onCreate, and content is set on each send.
     */
    private BeeApiCommentAddParamModel paramModel;

    /**
     * Stays 0 when the "feedId" extra is missing or not a long.
     */
    private long feedId;

    /**
     * True only when the "isReplay" extra is exactly the string "true".
     */
    private boolean isReply = false;

    /**
     * Set once a post succeeds, so onPause stops saving the text as a draft after the comment has
     * been sent.
     */
    private boolean commentPosted;

    /**
     * Checked in this order by onRightActionClick; the first one found is the one reported.
     */
    private String[] forbiddenChars = {"<", ">", "\\"};
    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_comment_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String strFeedId = intent.getStringExtra("feedId");
        if (NumberUtil.isLong(strFeedId)) {
            feedId = Long.parseLong(strFeedId);
        }

        if (feedId == 0L) {
            String feedIdStr = intent.getStringExtra("feedId");
            if (NumberUtil.isLong(feedIdStr)) {
                feedId = Long.parseLong(feedIdStr);
            }
        }

        paramModel = new BeeApiCommentAddParamModel();
        paramModel.setFeedId(feedId);

        isReply = "true".equals(intent.getStringExtra("isReplay"));
        if (isReply) {
            toolbarHelper.setSubtitle(String.format("回复@%s的评论", intent.getStringExtra("replyUserNick")));
            toolbarHelper.setRightText("回复");
            String replyId = intent.getStringExtra("replyUserId");
            long userId = 0l;
            if (NumberUtil.isLong(replyId)) {
                userId = Long.parseLong(replyId);
            }
            // A missing or non-numeric "replyUserId" leaves the source user id at 0.
            paramModel.setSourceUserId(userId);
        } else {
            toolbarHelper.setSubtitle("填写评论");
            toolbarHelper.setRightText("发布");
        }

        inputView = (EditText) findViewById(R.id.bee_comment_add_textview);
        wordCountView = (TextView) findViewById(R.id.comment_word_num);


        EditTextWatcher wordWatcher = new EditTextWatcher(inputView, wordCountView, this, 140);
        inputView.addTextChangedListener(wordWatcher.watcher);


        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();

        final Timer timer = new Timer();
        // Runs on the Timer's own thread 400 ms after onCreate and asks the input method to show
        // the keyboard for the focused input. Cancelling the timer inside its single task lets the
        // timer thread end after this one run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager)
                        inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputView, 0);
            }
        }, 400);
        // Draft restore runs only for a real feed id, and any cache failure is ignored, so the
        // input just starts empty.
        if (feedId > 0) {
            try {
                String temp = BeeSportDataStore.getCachedString(StorageDomain.TEMP, String.valueOf(feedId));
                if (StringUtil.isNotBlank(temp)) {
                    inputView.setText(temp);
                }
            } catch (Exception ex) {
            }
        }
        // Set once per onCreate, so every send attempt from this screen carries the same key.
        paramModel.setUniqueKey(UuidUtil.randomAndroidId());
    }

    @Override
    protected void onRightActionClick() {
        toolbarHelper.showLoading();
        // Only zero length is rejected: text of two spaces has length 2 and is sent.
        if (inputView.getText().toString().length() == 0) {
            shakeInput(inputView);
            toolbarHelper.hideLoading();
        } else {
            // For the text "a>b<" the dialog names "<", because "<" is checked before ">".
            for (String specialChar : forbiddenChars) {
                if (inputView.getText().toString().contains(specialChar)) {
                    new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon,
                            String.format("评论不能包含特殊字符 %s", specialChar)).showDelayed(1000);
                    toolbarHelper.hideLoading();
                    return;
                }
            }

            super.onRightActionClick();
            paramModel.setContent(inputView.getText().toString());//取出value(string)

            FeedApi api = ManagerBus.getManager(FeedApi.class);
            if (api != null) {
                // Loading stays shown until onError or handleResult hides it; onCompleted does
                // nothing.
                api.addComment(new Subscriber<BeeApiCommentItemResultModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        AutoDismissDialog dlg = new AutoDismissDialog(BeeCommentAddActivity.this, R.mipmap.bee_common_dialog_alert_icon,
                                e.getMessage());
                        // The dialog is skipped when the activity is already finishing, but
                        // loading is still hidden.
                        if (!isFinishing()) {
                            dlg.showDelayed(1000);
                        }

                        toolbarHelper.hideLoading();
                    }

                    @Override
                    public void onNext(BeeApiCommentItemResultModel result) {
                        handleResult(result);
                    }

                    public void handleResult(BeeApiCommentItemResultModel result) {
                        // Tags the result with the feed id that was sent, so EventBus subscribers
                        // know which feed it belongs to.
                        result.setFeedId(paramModel.getFeedId());
                        EventBus.getDefault().post(new BeeEventCommentAddData(result));
                        try {
                            // The flag is set before the cache call, so a failing removeCache
                            // cannot make onPause save the sent text again.
                            commentPosted = true;
                            BeeSportDataStore.removeCache(StorageDomain.TEMP, String.valueOf(result.getFeedId()));
                        } catch (Exception ex) {
                        }
                        onBack();
                        toolbarHelper.hideLoading();
                    }
                }, paramModel);
            }
        }
    }

    public void shakeInput(EditText editText) {
        // Moves the view 10 px to the right and back. CycleInterpolator(5) repeats this five times
        // across 800 ms, which gives 160 ms per shake.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(5));
        translateAnimation.setDuration(800);
        editText.startAnimation(translateAnimation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The feed id check always passes, because String.valueOf of a long is never blank. With
        // feedId 0 the draft is stored under "0", which onCreate never restores because it reads
        // drafts only when feedId > 0.
        if (!StringUtil.isBlank(inputView.getText().toString()) && !StringUtil.isBlank(String.valueOf(feedId)) && !commentPosted) {
            try {
                BeeSportDataStore.putCache(StorageDomain.TEMP, String.valueOf(feedId), inputView.getText().toString(), 0);
            } catch (Exception ex) {

            }
        }
    }
}
