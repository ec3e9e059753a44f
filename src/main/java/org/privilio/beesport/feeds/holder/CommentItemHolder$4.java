package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseParamModel;

/**
 * Click listener tied to one holder and the activity captured when it was created.
 */
class CommentItemHolder$4 implements View.OnClickListener {
    final CommentItemHolder holder;
    final Activity activity;

    static {
        fixHelper.fixfunc(new int[]{2638, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$4(CommentItemHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    /**
     * A tap on the comment's praise: praises it, or takes the praise back; a guest is asked to log in.
     */
    @Override
    public void onClick(View v) {
        FeedApi api = ManagerBus.getManager(FeedApi.class);
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
        } else if (api != null) {
            BeeApiCommentItemResultModel comment = CommentItemHolder.access$000(holder);
            BeeApiPraiseParamModel param = new BeeApiPraiseParamModel();
            param.setFeedId(comment.getCommentId());
            param.setType(BeeEventPraisedData.BEE_PRAISE_COMMENT);
            param.setPraise(!comment.isHasPraised());
            api.praise(new CommentItemHolder$5(holder, param.isPraise()), param);
        }
    }
}
