package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.databinding.BeeCommentListItemBinding;
import org.privilio.beesport.feeds.action.CommentMenuHelper;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;

/**
 * Holder for one comment row. It keeps the binding, the bound comment, a CommentMenuHelper and the
 * target id it was inflated for.
 */
public class CommentItemHolder extends RecyclerView.ViewHolder {
    private BeeCommentListItemBinding binding;
    private BeeApiCommentItemResultModel comment;
    private CommentMenuHelper commentService;
    private String targetId;

    static {
        // hooks up the native method implementations
        fixHelper.fixfunc(new int[]{3291, 3292, 3293, 3294, 3295});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Binding and target id are set before the holder is returned, so both exist before any bind
     * call.
     */
    public static CommentItemHolder inflateCommentItem(Context context, ViewGroup parent, String targetId) {
        BeeCommentListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bee_comment_list_item, parent, false);
        CommentItemHolder holder = new CommentItemHolder(binding.getRoot());
        holder.setBinding(binding);
        holder.setTargetId(targetId);
        return holder;
    }

    public native void setTargetId(String targetId);

    public CommentItemHolder(View itemView) {
        super(itemView);
        // The menu helper is fetched once per holder and reused across binds.
        commentService = ManagerBus.getManager(CommentMenuHelper.class);
    }


    public native void bind(long feedId, Activity activity, BaseModel model);

    public native void setBinding(BeeCommentListItemBinding binding);

    private native void refreshContent();

    private native void setLiked(boolean liked);
}
