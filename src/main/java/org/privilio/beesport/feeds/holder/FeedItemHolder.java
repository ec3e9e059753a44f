/*
 * Recycler-view holder that shows one feed. bind stores the item and the detail flag, then fills
 * the user row, text, images and link cards, praise bar, latest comments and draft state, in that
 * order. initListeners, run once from the constructor, wires the clickable views to the
 * FeedItemHolder$N handlers. Those handlers read the bound feed through the holder when tapped,
 * while the request subscribers capture the feed id or publisher when created. onCommentAdded,
 * onCommentDeleted and onPraiseChanged change the bound item in place only when its feed id
 * matches, then redraw the affected part.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;

import android.content.Intent;

import rx.Observable;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.databinding.BeeFeedsListItemBinding;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseItemResultModel;
import org.privilio.beesport.feeds.util.FeedPraiseHelper;
import org.privilio.beesport.feeds.util.TopicHighlighter;
import org.privilio.beesport.feeds.util.TouchEventListener;
import org.privilio.beesport.feeds.view.holder.ActivityViewHolder;

/**
 * Holder for an {@link BeeApiFeedItemResultModel}.
 */
@SuppressWarnings("JniMissingFunction")
public class FeedItemHolder extends ActivityViewHolder {
    private BeeFeedsListItemBinding binding;
    private Fragment fragment;
    private Activity hostActivity;
    /**
     * Null until the first bind. The tap handlers check it, but the bind methods assume it is set.
     */
    protected BeeApiFeedItemResultModel feedItem;
    /**
     * The single picture or video cover shown large, set by bindImages. It is null when the feed
     * has zero or several pictures, and the image tap handlers and playVideo rely on that check.
     */
    private BeeApiFeedImageResultModel image;
    /**
     * Only bind(tag, item) sets this; the other bind overloads keep whatever value it already
     * holds. It is passed to TopicHighlighter together with the text.
     */
    private String caption;
    /** bound on the feed's detail page */
    private boolean detail;

    static {
        fixHelper.fixfunc(new int[]{3082, 3083, 3084, 3085, 3086, 3087, 3088, 3089, 3090, 3091, 3092, 3093, 3094, 3095,
                3096, 3097, 3098, 3099, 3100, 3101});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * These static access methods let the FeedItemHolder$N classes read private fields and call
     * private methods; each one only forwards.
     */
    static Fragment access$2000(FeedItemHolder holder) {
        return holder.fragment;
    }

    static void access$2300(FeedItemHolder holder, Button button, boolean flag) {
        holder.setFollowButton(button, flag);
    }

    static void access$2400(FeedItemHolder holder, String title, String content, String imageUrl, String url,
                            View view) {
        holder.share(title, content, imageUrl, url, view);
    }

    static void access$2500(FeedItemHolder holder, boolean flag) {
        holder.setExpert(flag);
    }

    static void access$2600(FeedItemHolder holder, boolean flag, List images, List selectedImages) {
        holder.openImages(flag, images, selectedImages);
    }

    /**
     * access$2700 and access$3200 both return the field named activity, not hostActivity.
     */
    static Activity access$2700(FeedItemHolder holder) {
        return holder.activity;
    }

    static void access$2800(FeedItemHolder holder, Button button, boolean flag) {
        holder.refreshFollowButton(button, flag);
    }

    static void access$2900(FeedItemHolder holder, String title, String content, String imageUrl, String url,
                            View view) {
        holder.share(title, content, imageUrl, url, view);
    }

    static void access$3000(FeedItemHolder holder, boolean flag) {
        holder.setPraised(flag);
    }

    static BeeFeedsListItemBinding access$3100(FeedItemHolder holder) {
        return holder.binding;
    }

    static Activity access$3200(FeedItemHolder holder) {
        return holder.activity;
    }

    static BeeApiFeedImageResultModel access$3300(FeedItemHolder holder) {
        return holder.image;
    }

    /**
     * hostActivity holds the same Activity that the constructor passes to super.
     */
    static Activity access$3400(FeedItemHolder holder) {
        return holder.hostActivity;
    }

    public FeedItemHolder(BeeFeedsListItemBinding binding,
                          Activity activity, Fragment fragment) {
        super(binding.getRoot(), activity);
        this.binding = binding;
        this.fragment = fragment;
        this.hostActivity = activity;
        // This runs last, after binding, fragment and hostActivity are assigned, so it can read all
        // three.
        initListeners();
    }

    public static FeedItemHolder create(Activity activity, Fragment fragment,
                                        ViewGroup parent) {
        return new FeedItemHolder(inflateBinding(activity, parent), activity, fragment);
    }

    protected static BeeFeedsListItemBinding inflateBinding(Activity activity,
                                                            ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false: the RecyclerView adds the row itself, and parent only supplies
        // layout params.
        return DataBindingUtil.inflate(inflater, R.layout.bee_feeds_list_item, parent, false);
    }

    private void bindContent() {
        String content = feedItem.getContent();
        // A feed with blank text hides the whole text area, not just the text view.
        binding.contentLayout.setVisibility(StringUtil.isBlank(content) ? View.GONE : View.VISIBLE);
        // #topic# marks in the text open that topic's feeds
        binding.contentText.setText(TopicHighlighter.highlightTopicText(activity, content, R.color.colorCommentReplay, caption));
        binding.contentText.setOnTouchListener(new TouchEventListener());
    }

    private void bindComments() {
        ((TextView) binding.commentHotView).setText(String.valueOf(feedItem.getCommentCount()));
        List<BeeApiCommentItemResultModel> comments = feedItem.getComments();
        // Examples: in a list with five comments shown is 2, and with one comment it is 1. On the
        // detail page, or with no comment list, shown is 0, which hides the whole comment area.
        int shown = detail || comments == null ? 0 : Math.min(2, comments.size());
        // the latest two comments sit under the feed in the lists; the detail lists them all
        binding.commentLayout.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
        binding.comment1Text.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
        binding.comment2Text.setVisibility(shown > 1 ? View.VISIBLE : View.GONE);
        // get runs only after the size check allows it, so a one-comment list never reads index 1.
        if (shown > 0) {
            bindCommentLine(binding.comment1Text, comments.get(0));
        }
        if (shown > 1) {
            bindCommentLine(binding.comment2Text, comments.get(1));
        }
    }

    private void bindPraiseBar() {
        // Icon, count and names all come from the item, so onPraiseChanged has FeedPraiseHelper
        // update the item before this runs.
        setPraised(feedItem.isHasPraised());
        binding.praiseCountText.setText(String.valueOf(feedItem.getPraiseCount()));
        // the names of the latest praisers (FeedPraiseHelper keeps five)
        StringBuilder names = new StringBuilder();
        if (feedItem.getPraiseUsers() != null) {
            for (BeeApiPraiseItemResultModel user : feedItem.getPraiseUsers()) {
                // The separator goes before every name but the first: praisers A and B give "A、B".
                names.append(names.length() > 0 ? "、" : "").append(user.getNickName());
            }
        }
        // With no praisers the line is emptied and hidden, so text from an earlier feed does not
        // stay.
        binding.praiseText.setText(names.length() > 0 ? names + " 赞了" : "");
        binding.praiseText.setVisibility(names.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindImages() {
        // Pictures only: a non-blank path and a blank url. Items with a url go to the link cards
        // instead.
        List<BeeApiFeedImageResultModel> images = new ArrayList<>();
        if (feedItem.getImages() != null) {
            for (BeeApiFeedImageResultModel one : feedItem.getImages()) {
                if (StringUtil.isNotBlank(one.getPath()) && StringUtil.isBlank(one.getUrl())) {
                    images.add(one);
                }
            }
            // the links, as cards
            Observable.from(feedItem.getImages()).filter(new FeedItemHolder$5(this)).toList().subscribe(new FeedItemHolder$4(this));
        }
        // one image (or a video's cover) is shown large, several in the grid
        image = images.size() == 1 ? images.get(0) : null;
        binding.imageLayout.setVisibility(image != null ? View.VISIBLE : View.GONE);
        // The play sign needs a single large item that is a video; covers shown in the grid get no
        // play sign.
        binding.videoPlayImage.setVisibility(image != null && image.isVideo() ? View.VISIBLE : View.GONE);
        if (image != null) {
            Picasso.with(activity).load(image.getPath()).into(binding.feedImage);
        }
        // Example: three pictures leave image null, hide the large view and give the grid three
        // paths. One picture shows only the large view, and the grid stays hidden.
        binding.nineGridLayout.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        if (images.size() > 1) {
            List<BeeCommonImageModel> urls = new ArrayList<>();
            for (BeeApiFeedImageResultModel one : images) {
                urls.add(new BeeCommonImageModel(one.getPath()));
            }
            binding.nineGridLayout.setUrlList(urls);
        }
    }

    private void bindUser() {
        BeeApiFeedItemResultModel.UserBean user = feedItem.getUser();
        binding.nickText.setText(user != null ? user.getNickName() : "");
        // A missing user gives an empty nick and a null avatar url.
        AvatarImageLoader.loadAvatar(binding.avatarImage, activity, user != null ? user.getAvatarUrl() : null, 40);
        binding.timeText.setText(DateUtil.formatDateTime(feedItem.getPublishTime() / 1000));
        setExpert(user != null && user.isExpert());
        setFollowButton(binding.followButton, user != null && user.isFollowed());
    }

    private void setFollowButton(Button button, boolean following) {
        // following is offered on the feeds of others only; one followed from here shows it
        BeeApiFeedItemResultModel.UserBean user = feedItem.getUser();
        // own is also true for a missing publisher. That hides the button and keeps the
        // isFollowByClick call below from seeing null.
        boolean own = user == null || user.getUserId() == BeeUserManager.getCurrentUser().getUserId();
        // && binds tighter than ||. The button is hidden for the user's own feed, or for a
        // publisher followed elsewhere; one followed by a tap here keeps showing its followed
        // state.
        button.setVisibility(own || following && !user.isFollowByClick() ? View.GONE : View.VISIBLE);
        refreshFollowButton(button, following);
    }

    private void bindCommentLine(TextView textView, BeeApiCommentItemResultModel comment) {
        bindCommentText(textView, comment);
    }

    /**
     * The viewer over the pictures, at the first selected one; flag: it opens in place, without
     * the window's transition.
     */
    private void openImages(boolean flag, List<BeeApiFeedImageResultModel> images,
                            List<BeeApiFeedImageResultModel> selectedImages) {
        ArrayList<String> urls = new ArrayList<>();
        for (BeeApiFeedImageResultModel one : images) {
            urls.add(one.getPath());
        }
        Intent intent = new Intent(activity, BeePreviewImageActivity.class);
        intent.putStringArrayListExtra("images", urls);
        // Example: pictures [a, b, c] with b selected give index 1. A selected item not in the
        // list gives -1, which max turns into 0.
        intent.putExtra("index", Math.max(0, images.indexOf(selectedImages.get(0))));
        activity.startActivity(intent);
        if (flag) {
            // The (0, 0) pair turns off both the enter and the exit animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    private void refreshFollowButton(Button button, boolean following) {
        button.setText(following ? "已关注" : "关注");
        // A followed state disables the button, so no further follow taps go out. false enables it
        // again, as FeedItemHolder$7 does after an error.
        button.setEnabled(!following);
    }

    private void bindCommentText(TextView textView, BeeApiCommentItemResultModel comment) {
        // "nick: text"; the nick opens its user's page
        String nick = StringUtil.isBlank(comment.getPublisherUserNick()) ? "" : comment.getPublisherUserNick();
        SpannableString text = new SpannableString(nick + ": " + comment.getContent());
        // The span runs from 0 to the nick's length, so only the name is clickable, not the ": "
        // or the text.
        text.setSpan(new FeedItemHolder$11(this, ColorUtil.getColorCompat(R.color.colorCommentReplay),
                ColorUtil.getColorCompat(R.color.colorCommentReplay), ColorUtil.getColorCompat(R.color.colorCommentReplayBackground), comment),
                0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setOnTouchListener(new TouchEventListener());
    }

    private void setPraised(boolean flag) {
        binding.praiseImage.setImageResource(flag ? R.mipmap.bee_icon_detail_praised : R.mipmap.bee_icon_detail_unpraise);
        binding.praiseImage.setContentDescription(flag ? "已赞" : "赞");
    }

    private void setExpert(boolean flag) {
        binding.expertImage.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void initListeners() {
        // A tap on the row itself goes to FeedItemHolder$2.
        clicks(itemView).subscribe(new FeedItemHolder$2(this));
        clicks(binding.avatarBaseLayout).subscribe(new FeedItemHolder$1(this));
        // Each filter runs before its handler: praise and follow need a login through
        // FeedItemHolder$3 with true, and comments use the same check through FeedItemHolder$20.
        clicks(binding.praiseHotView).filter(new FeedItemHolder$3(this, true)).subscribe(new FeedItemHolder$12(this));
        clicks(binding.commentHotView).filter(new FeedItemHolder$20(this)).subscribe(new FeedItemHolder$14(this));
        // The comment icon gets its own filter and handler instances, which behave the same as the
        // count view's.
        clicks(binding.commentImage).filter(new FeedItemHolder$20(this)).subscribe(new FeedItemHolder$14(this));
        clicks(binding.followButton).filter(new FeedItemHolder$3(this, true)).subscribe(new FeedItemHolder$6(this));
        clicks(binding.feedImage).subscribe(new FeedItemHolder$18(this));
        clicks(binding.videoPlayImage).subscribe(new FeedItemHolder$19(this));
        // A plain listener rather than a clicks stream. FeedItemHolder$10 itself ignores taps on a
        // feed that is not a draft or is already uploading.
        binding.updateStateLayout.setOnClickListener(new FeedItemHolder$10(this));
        // a long press offers to copy the text
        RxView.longClicks(itemView).map(new FeedItemHolder$17(this)).filter(new FeedItemHolder$16(this)).subscribe(new FeedItemHolder$15(this));
    }

    /** The video of the feed, in the player. */
    void playVideo() {
        // Both paths are url-encoded because they travel as query parameters. image must be set,
        // which both callers check first.
        UrlDispatcher.open(PageRouter.Page.VIDEO.getPath() + "?videoUrl=" + StringUtil.urlEncode(image.getVideoPath())
                + "&videoImg=" + StringUtil.urlEncode(image.getPath()));
    }

    public void onCommentDeleted(long feedId, long commentId) {
        if (feedItem == null || feedItem.getFeedId() != feedId) {
            return;
        }
        // Floored at zero: a stale count of 0 stays 0 instead of becoming -1.
        feedItem.setCommentCount(Math.max(0, feedItem.getCommentCount() - 1));
        if (feedItem.getComments() != null) {
            // Only the first comment with that id is removed; the break also stops the loop from
            // going on over the shortened list.
            for (int i = 0; i < feedItem.getComments().size(); i++) {
                if (feedItem.getComments().get(i).getCommentId() == commentId) {
                    feedItem.getComments().remove(i);
                    break;
                }
            }
        }
        // Only the comment area is redrawn, which includes the count view.
        bindComments();
    }

    public void onPraiseChanged(long feedId, boolean praised) {
        // Events for other feeds are ignored, which matters when the holder has been rebound since
        // the request started.
        if (feedItem != null && feedItem.getFeedId() == feedId) {
            FeedPraiseHelper.updatePraiseState(feedItem, praised);
            bindPraiseBar();
        }
    }

    public <T extends BeeApiFeedItemResultModel> void bind(String tag, T item) {
        caption = tag;
        bind(item);
    }

    public void onCommentAdded(BeeApiCommentItemResultModel comment) {
        if (feedItem == null || feedItem.getFeedId() != comment.getFeedId()) {
            return;
        }
        // A new list puts the comment first, followed by the old ones. Example: old [c1, c2]
        // becomes [new, c1, c2], and the list shows new and c1.
        feedItem.setCommentCount(feedItem.getCommentCount() + 1);
        List<BeeApiCommentItemResultModel> comments = new ArrayList<>();
        comments.add(comment);
        if (feedItem.getComments() != null) {
            comments.addAll(feedItem.getComments());
        }
        feedItem.setComments(comments);
        bindComments();
    }

    public <T extends BeeApiFeedItemResultModel> void bind(T item) {
        // The list form: detail is false.
        bind(item, false);
    }

    /**
     * flag: the feed is shown on its own detail page, where a tap does not open it again and its
     * comments are listed below it instead of under it.
     */
    public <T extends BeeApiFeedItemResultModel> void bind(T item, boolean flag) {
        // feedItem and detail are set before any bind step runs, because each step reads them.
        feedItem = item;
        detail = flag;
        binding.setFeedModel(item);
        bindUser();
        bindContent();
        bindImages();
        bindPraiseBar();
        bindComments();
        // The draft state comes last so that, for a draft, it hides the praise and comment area
        // the earlier steps filled.
        bindDraftState();
    }

    /**
     * A draft shows whether it is being sent or failed, which a tap retries; it has no praise nor
     * comments yet.
     */
    void bindDraftState() {
        // A non-null draft name marks an unsent feed. FeedItemHolder$10 also calls this after
        // setting uploading, to switch to the sending state.
        boolean draft = feedItem.getDraftName() != null;
        binding.updateStateLayout.setVisibility(draft ? View.VISIBLE : View.GONE);
        binding.commentAndPraiseLayout.setVisibility(draft ? View.GONE : View.VISIBLE);
        // Uploading shows the sending text with the spinner; otherwise the failed text that
        // invites a tap to retry. For a non-draft feed these are set but stay hidden.
        binding.updateStateText.setText(feedItem.isUploading() ? "发布中" : "发布失败，点击重试");
        binding.updateStateSpinKit.setVisibility(feedItem.isUploading() ? View.VISIBLE : View.GONE);
    }

    /** The feed this holder shows. */
    boolean isDetail() {
        // The detail flag from the last bind, false before any. FeedItemHolder$2 and
        // FeedItemHolder$4 read it.
        return detail;
    }

    @Override
    protected Object getData() {
        // The bound feed, or null before the first bind.
        return feedItem;
    }
}
