/*
 * Recycler-view holder for the header of a topic's feed list. create inflates the header through
 * data binding, then fills the holder with setters, because the constructor takes only the root
 * view. bindExpand shows the topic's title through StringUtil.wrapWithHash, its description and
 * background picture, and points the join button at the write-feed page with the topic in the
 * query.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.databinding.TopicFeedsHeaderBinding;
import org.privilio.beesport.feeds.model.BeeTopicFeedExpandModel;
import com.squareup.picasso.Picasso;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.util.StringUtil;

public class TopicHeaderHolder extends RecyclerView.ViewHolder {
    /**
     * These are null until the setters run. bindExpand uses binding and activity, and create sets
     * both before returning.
     */
    private Activity activity;
    private Fragment fragment;
    private TopicFeedsHeaderBinding binding;

    static {
        fixHelper.fixfunc(new int[]{2849, 2850, 2851, 2852, 2853});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static TopicHeaderHolder create(Activity activity, Fragment fragment,
                                           ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        TopicFeedsHeaderBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_topic_feeds_header, parent, false);
        TopicHeaderHolder holder = new TopicHeaderHolder(binding.getRoot());
        // The binding has to be set before bindExpand, which calls methods on it.
        holder.setBinding(binding);
        holder.setActivity(activity);
        holder.setFragment(fragment);

        return holder;
    }

    /**
     * Leaves all three fields null; a caller using this directly has to call the setters before
     * bindExpand.
     */
    public TopicHeaderHolder(View itemView) {
        super(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setBinding(TopicFeedsHeaderBinding binding) {
        this.binding = binding;
    }

    /**
     * The topic's name, its description and its picture.
     */
    public void bindExpand(BeeTopicFeedExpandModel expand) {
        binding.talkTitle.setText(StringUtil.wrapWithHash(expand.getTopicTitle()));
        // joining opens the composer with the topic
        binding.topicFeedsJoinOne.setOnClickListener(new JoinListener(this, String.format("%s?topic=%s&source=topicFeedList",
                PageRouter.Page.WRITEFEED.getPath(), StringUtil.urlEncode(expand.getTopicTitle()))));
        // Description and picture are hidden when blank, and a blank url is never handed to
        // Picasso.
        binding.talkMemo.setText(expand.getDescription());
        binding.talkMemo.setVisibility(StringUtil.isBlank(expand.getDescription()) ? View.GONE : View.VISIBLE);
        binding.topicBackImg.setVisibility(StringUtil.isBlank(expand.getBackImgUrl()) ? View.GONE : View.VISIBLE);
        if (StringUtil.isNotBlank(expand.getBackImgUrl())) {
            Picasso.with(activity).load(expand.getBackImgUrl()).into(binding.topicBackImg);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Keeps the url built at bind time, so a click opens exactly that. Each bindExpand installs a
     * new listener instead of changing this one.
     */
    static class JoinListener implements View.OnClickListener {
        final TopicHeaderHolder holder;
        final String url;

        static {
            fixHelper.fixfunc(new int[]{3740, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        JoinListener(TopicHeaderHolder topicHeaderHolder, String str) {
            holder = topicHeaderHolder;
            url = str;
        }

        @Override
        public void onClick(View view) {
            // Example: a topic titled "run" gives the WRITEFEED path plus
            // "?topic=run&source=topicFeedList". The title is url-encoded, so a space or an "&" in
            // it cannot break the query.
            UrlDispatcher.open(url);
        }
    }
}
