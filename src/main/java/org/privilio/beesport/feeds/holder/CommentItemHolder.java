/*
 * Binds one comment row in a comment list and handles its taps. bind stores the comment and
 * installs listeners, and refreshContent draws the avatar, nick, time, content and praise state
 * from it. The nested listener classes reach back into the holder for its current comment, menu
 * helper and target id. A praise tap sends a toggle request through FeedApi. Its PraiseSubscriber
 * keeps the comment the request was made for, and on success onPraised updates that comment,
 * redraws the row if it still shows it, and posts a BeeEventPraisedData.
 */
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
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.databinding.BeeCommentListItemBinding;
import org.privilio.beesport.feeds.action.CommentMenuHelper;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.feeds.model.BeeApiPraiseParamModel;
import org.privilio.beesport.feeds.model.BeeCommentMenuModel;
import org.privilio.beesport.feeds.util.ColoredClickableSpan;
import org.privilio.beesport.feeds.util.TouchEventListener;

import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

public class CommentItemHolder extends RecyclerView.ViewHolder {
    /**
     * Set by inflateCommentItem right after construction. refreshContent needs it, so a holder
     * built with the plain constructor must get setBinding before bind.
     */
    private BeeCommentListItemBinding binding;
    /**
     * Replaced on every bind. Listeners read it at event time, so after recycling they act on the
     * newly shown comment.
     */
    private BeeApiCommentItemResultModel comment;
    private CommentMenuHelper commentService;
    /**
     * Passed as the menu's source and carried in praise events.
     */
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
        // Looked up once per holder; the long-press menu uses it.
        commentService = ManagerBus.getManager(CommentMenuHelper.class);
    }


    /**
     * Shows the comment; a long press offers its menu (reply, copy, report; or copy and delete for
     * one's own), a tap on the commenter opens their page.
     */
    public void bind(long feedId, Activity activity, BaseModel model) {
        // The model must be a BeeApiCommentItemResultModel; any other type throws
        // ClassCastException here.
        comment = (BeeApiCommentItemResultModel) model;
        refreshContent();
        // The listeners are recreated on each bind. feedId and activity are fixed now, but the
        // comment is read through the holder when an event fires.
        itemView.setOnLongClickListener(new MenuLongClickListener(this, feedId, activity));
        binding.avatarLayout.setOnClickListener(new AvatarClickListener(this));
        binding.praiseLayout.setOnClickListener(new PraiseClickListener(this, activity));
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
        // For the source nick "Ann" the tag is "回复@Ann:", 7 characters long. The span then runs
        // from index 2 to 6 and covers "@Ann", leaving the two leading characters and the colon
        // unstyled.
        String tag = "回复@" + comment.getSourceUserNick() + ":";
        // Only a comment that has a source user and whose text starts with exactly this tag gets
        // the span; any other comment shows as plain text.
        if (comment.getSourceUserId() > 0 && comment.getContent().startsWith(tag)) {
            content.setSpan(new ReplyNickSpan(this, ColorUtil.getColorCompat(R.color.colorCommentReplay),
                    ColorUtil.getColorCompat(R.color.colorCommentReplay), ColorUtil.getColorCompat(R.color.colorCommentReplayBackground)),
                    2, tag.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.contentText.setText(content);
        binding.contentText.setOnTouchListener(new TouchEventListener());
        // The count and icon are drawn from the model, so onPraised only has to change the model
        // and call this method again.
        binding.praiseCountText.setText(String.valueOf(comment.getPraiseCount()));
        setLiked(comment.isHasPraised());
    }

    /**
     * The server took the praise (liked) or its withdrawal of the comment the tap was on: the row
     * shows it while it still holds that comment, and the other list of the page (hot or all
     * comments) hears of it. The count changes only when the praised state flips, so the answer
     * to a second quick tap is not counted twice.
     */
    void onPraised(BeeApiCommentItemResultModel comment, boolean liked) {
        // Example: with a count of 3 and not praised, a liked answer makes the count 4, and a
        // repeated liked answer leaves it at 4. A withdrawal from 0 stays at 0 because of
        // Math.max.
        if (comment.isHasPraised() != liked) {
            comment.setPraiseCount(Math.max(0, comment.getPraiseCount() + (liked ? 1 : -1)));
        }
        comment.setHasPraised(liked);
        if (comment == this.comment) {
            refreshContent();
        }
        EventBus.getDefault().post(new BeeEventPraisedData(comment.getCommentId(), BeeEventPraisedData.BEE_PRAISE_COMMENT, liked, targetId));
    }

    private void setLiked(boolean liked) {
        binding.praiseImage.setImageResource(liked ? R.mipmap.bee_icon_detail_praised : R.mipmap.bee_icon_detail_unpraise);
    }

    /**
     * Clickable span on the replied-to nick. It keeps the holder rather than the comment, so a
     * click uses whatever comment the row holds at that moment.
     */
    static class ReplyNickSpan extends ColoredClickableSpan {
        final CommentItemHolder holder;

        static {
            fixHelper.fixfunc(new int[]{2508, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        ReplyNickSpan(CommentItemHolder holder, int colorNormal, int colorPressed, int colorBackground) {
            super(colorNormal, colorPressed, colorBackground);
            this.holder = holder;
        }

        /**
         * The nick a reply names opens that user's page.
         */
        @Override
        public void onClick(View widget) {
            // Builds the user page URL from the source user's id; for example, id 42 gives the
            // USERINFO path followed by "?uid=42".
            UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + CommentItemHolder.access$000(holder).getSourceUserId());
        }
    }

    /**
     * Click listener tied to one CommentItemHolder.
     */
    static class AvatarClickListener implements View.OnClickListener {
        final CommentItemHolder holder;

        static {
            fixHelper.fixfunc(new int[]{2549, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        AvatarClickListener(CommentItemHolder holder) {
            this.holder = holder;
        }

        @Override
        /**
         * The commenter's page.
         */
        public void onClick(View v) {
            // Same URL form as the reply nick, but with the publisher's id.
            UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + CommentItemHolder.access$000(holder).getPublisherUserId());
        }
    }

    /**
     * Long-press handler that fills a BeeCommentMenuModel from the comment shown at press time and
     * hands it to CommentMenuHelper.
     */
    static class MenuLongClickListener implements View.OnLongClickListener {
        final CommentItemHolder holder;
        final long feedId;
        final Activity activity;

        static {
            fixHelper.fixfunc(new int[]{2611, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        MenuLongClickListener(CommentItemHolder holder, long feedId, Activity activity) {
            this.holder = holder;
            this.feedId = feedId;
            this.activity = activity;
        }

        @Override
        /**
         * The comment's menu.
         */
        public boolean onLongClick(View v) {
            BeeApiCommentItemResultModel comment = CommentItemHolder.access$000(holder);
            BeeCommentMenuModel menu = new BeeCommentMenuModel();
            menu.setFeedId(feedId);
            menu.setCommentId(comment.getCommentId());
            menu.setPubliherUserId(comment.getPublisherUserId());
            menu.setPubliherUserNick(comment.getPublisherUserNick());
            menu.setSourceNick(comment.getSourceUserNick());
            menu.setContent(comment.getContent());
            // The holder's targetId goes in as the menu's source.
            menu.setSource(CommentItemHolder.access$200(holder));
            CommentItemHolder.access$100(holder).show(activity, menu);
            // Returning true consumes the long press, so no click follows once the menu opens.
            return true;
        }
    }

    static class PraiseClickListener implements View.OnClickListener {
        final CommentItemHolder holder;
        final Activity activity;

        static {
            fixHelper.fixfunc(new int[]{2638, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PraiseClickListener(CommentItemHolder holder, Activity activity) {
            this.holder = holder;
            this.activity = activity;
        }

        /**
         * A tap on the comment's praise: praises it, or takes the praise back; a guest is asked to log in.
         */
        @Override
        public void onClick(View v) {
            FeedApi api = ManagerBus.getManager(FeedApi.class);
            // Login is checked first. For a logged-in user, a missing FeedApi makes the tap do
            // nothing.
            if (!BeeUserManager.getCurrentUser().isLogined()) {
                EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
            } else if (api != null) {
                BeeApiCommentItemResultModel comment = CommentItemHolder.access$000(holder);
                BeeApiPraiseParamModel param = new BeeApiPraiseParamModel();
                // The comment's id is the target the request names, together with the comment
                // praise type.
                param.setFeedId(comment.getCommentId());
                param.setType(BeeEventPraisedData.BEE_PRAISE_COMMENT);
                // Asks for the opposite of the current state: a praised comment sends
                // praise=false, and an unpraised one sends praise=true.
                param.setPraise(!comment.isHasPraised());
                // The subscriber is built at tap time, so it captures the comment shown when the
                // user tapped.
                api.praise(new PraiseSubscriber(holder, param.isPraise()), param);
            }
        }
    }

    /**
     * Subscriber for a like request on a comment. liked holds the like state that was requested.
     * Responses arrive as BeeApiEmptyResultModel, which carries no body.
     */
    static class PraiseSubscriber extends Subscriber {
        final CommentItemHolder holder;
        final boolean liked;
        /**
         * Captured at construction, so the reply applies to this comment even if the holder has
         * since been bound to another one.
         */
        final BeeApiCommentItemResultModel comment;

        static {
            fixHelper.fixfunc(new int[]{3020, 3021, 3022, 3023});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PraiseSubscriber(CommentItemHolder holder, boolean liked) {
            this.holder = holder;
            this.liked = liked;
            this.comment = CommentItemHolder.access$000(holder);
        }

        public void onResult(BeeApiEmptyResultModel apiResultModel) {
            // Applies the requested state; nothing from the result itself is used.
            holder.onPraised(comment, liked);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // On failure the model is left unchanged, and only the error message is shown in a
            // toast.
            Toast.makeText(holder.itemView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNext(Object o) {
            onResult((BeeApiEmptyResultModel) o);
        }
    }
}
