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
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.feeds.util.TouchEventListener;

import android.text.Spannable;
import android.text.SpannableString;

import de.greenrobot.event.EventBus;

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
        fixHelper.fixfunc(new int[]{3291, 3292, 3293, 3294, 3295});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // Accessors for the listeners beside this class.
    static BeeApiCommentItemResultModel access$000(CommentItemHolder holder) {
        return holder.comment;
    }

    static CommentMenuHelper access$100(CommentItemHolder holder) {
        return holder.commentService;
    }

    static String access$200(CommentItemHolder holder) {
        return holder.targetId;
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

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public CommentItemHolder(View itemView) {
        super(itemView);
        // The menu helper is fetched once per holder and reused across binds.
        commentService = ManagerBus.getManager(CommentMenuHelper.class);
    }


    /**
     * Shows the comment; a long press offers its menu (reply, copy, report; or copy and delete for
     * one's own), a tap on the commenter opens their page.
     */
    public void bind(long feedId, Activity activity, BaseModel model) {
        comment = (BeeApiCommentItemResultModel) model;
        refreshContent();
        itemView.setOnLongClickListener(new CommentItemHolder$3(this, feedId, activity));
        binding.avatarLayout.setOnClickListener(new CommentItemHolder$2(this));
        binding.praiseLayout.setOnClickListener(new CommentItemHolder$4(this, activity));
    }

    public void setBinding(BeeCommentListItemBinding binding) {
        this.binding = binding;
    }

    private void refreshContent() {
        AvatarImageLoader.loadAvatar(binding.avatarImage, itemView.getContext(), comment.getPublisherAvatarUrl(), 32);
        binding.nickText.setText(comment.getPublisherUserNick());
        binding.timeText.setText(comment.getPublishTime());
        // a reply's text begins with "回复@nick:", whose nick opens the page of whom it answers
        SpannableString content = new SpannableString(comment.getContent());
        String tag = "回复@" + comment.getSourceUserNick() + ":";
        if (comment.getSourceUserId() > 0 && comment.getContent().startsWith(tag)) {
            content.setSpan(new CommentItemHolder$1(this, ColorUtil.getColorCompat(R.color.colorCommentReplay),
                    ColorUtil.getColorCompat(R.color.colorCommentReplay), ColorUtil.getColorCompat(R.color.colorCommentReplayBackground)),
                    2, tag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.contentText.setText(content);
        binding.contentText.setOnTouchListener(new TouchEventListener());
        binding.praiseCountText.setText(String.valueOf(comment.getPraiseCount()));
        setLiked(comment.isHasPraised());
    }

    /**
     * The server took the praise (liked) or its withdrawal of the comment the tap was on: the row
     * shows it while it still holds that comment, and the other list of the page (hot or all
     * comments) hears of it.
     */
    void onPraised(BeeApiCommentItemResultModel comment, boolean liked) {
        comment.setPraiseCount(Math.max(0, comment.getPraiseCount() + (liked ? 1 : -1)));
        comment.setHasPraised(liked);
        if (comment == this.comment) {
            refreshContent();
        }
        EventBus.getDefault().post(new BeeEventPraisedData(comment.getCommentId(), BeeEventPraisedData.BEE_PRAISE_COMMENT, liked, targetId));
    }

    private void setLiked(boolean liked) {
        binding.praiseImage.setImageResource(liked ? R.mipmap.bee_icon_detail_praised : R.mipmap.bee_icon_detail_unpraise);
    }
}
