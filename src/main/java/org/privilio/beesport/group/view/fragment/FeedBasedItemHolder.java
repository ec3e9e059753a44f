package org.privilio.beesport.group.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;

/**
 * One feed row of the group home. It shows who wrote the feed, its text and its comment and praise
 * counts, and a tap opens the feed's detail page. The group and the join state are passed along by the adapter but the
 * row does not change with them.
 */
public class FeedBasedItemHolder extends RecyclerView.ViewHolder {

    private BeeApiFeedItemResultModel feed;
    private TextView nickView;
    private TextView contentView;
    private TextView commentCountView;
    private TextView praiseCountView;

    public FeedBasedItemHolder(View itemView) {
        super(itemView);
        nickView = (TextView) itemView.findViewById(R.id.item_feed_nick);
        contentView = (TextView) itemView.findViewById(R.id.item_feed_content);
        commentCountView = (TextView) itemView.findViewById(R.id.item_feed_comment_count);
        praiseCountView = (TextView) itemView.findViewById(R.id.item_feed_praise_count);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that were never updated have no feed to open.
                if (feed != null) {
                    Bundle data = new Bundle();
                    data.putString("feedId", String.valueOf(feed.getFeedId()));
                    UrlDispatcher.open(PageRouter.Page.USERFEED.getPath(), data);
                }
            }
        });
    }

    public void update(BeeApiFeedItemResultModel feed, BeeApiGroupResultModel group, boolean joined, int position) {
        this.feed = feed;
        nickView.setText(feed.getUser() != null ? feed.getUser().getNickName() : "");
        contentView.setText(feed.getContent());
        commentCountView.setText(String.format(Locale.CHINA, "评论 %d", feed.getCommentCount()));
        praiseCountView.setText(String.format(Locale.CHINA, "赞 %d", feed.getPraiseCount()));
    }
}
