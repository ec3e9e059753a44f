package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.widget.Toast;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;

import rx.Subscriber;

/**
 * Subscriber for a like request on a comment. liked holds the like state that was requested.
 * Responses arrive as BeeApiEmptyResultModel, which carries no body.
 */
class CommentItemHolder$5 extends Subscriber {
    final CommentItemHolder holder;
    final boolean liked;
    final BeeApiCommentItemResultModel comment;

    static {
        fixHelper.fixfunc(new int[]{3020, 3021, 3022, 3023});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$5(CommentItemHolder holder, boolean liked) {
        this.holder = holder;
        this.liked = liked;
        this.comment = CommentItemHolder.access$000(holder);
    }

    public void onResult(BeeApiEmptyResultModel apiResultModel) {
        holder.onPraised(comment, liked);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(holder.itemView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Object o) {
        onResult((BeeApiEmptyResultModel) o);
    }
}
