/*
 * Recycler-view holder for a feed's praise line. bindFeed stores the feed and shows its praisers'
 * nicknames with the praise count, or a no-praise text when there are none. It sets a click
 * listener only when there are praisers. The nested PraisersListener reaches the private
 * refreshPraise through access$2000, which opens the page listing everyone who praised the feed.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import android.text.TextUtils;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Locale;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.model.BeeApiPraiseItemResultModel;

/**
 * Holder for the praise bar of a {@link BeeApiFeedItemResultModel}.
 */
@SuppressWarnings("JniMissingFunction")
public class PraiseBarHolder extends RecyclerView.ViewHolder {
    /**
     * Only activity is set by the constructor. feedItem and praised start as null and false until
     * bindFeed assigns them.
     */
    private Activity activity;
    private BeeApiFeedItemResultModel feedItem;
    private boolean praised;

    static {
        fixHelper.fixfunc(new int[]{3010, 3011, 3012});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * This gives PraisersListener a way to call the private refreshPraise when the bar is
     * clicked.
     */
    static void access$2000(PraiseBarHolder holder) {
        holder.refreshPraise();
    }

    public PraiseBarHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }

    public static PraiseBarHolder create(Activity activity, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.praise_bar, parent, false);
        return new PraiseBarHolder(activity, v);
    }

    /**
     * Opens the list of everyone who praised the feed.
     */
    private void refreshPraise() {
        // Before bindFeed there is no feed and a click does nothing. In practice the listener is
        // set only after a feed with praisers is bound.
        if (feedItem != null) {
            UrlDispatcher.open(PageRouter.Page.FEEDPRAISELIST.getPath() + "?feedId=" + feedItem.getFeedId());
        }
    }

    public void bindFeed(BeeApiFeedItemResultModel feedItem) {
        this.feedItem = feedItem;
        this.praised = feedItem.isHasPraised();
        // The names come from the stored field, so the feed has to be assigned on the lines above
        // first.
        List<String> names = getPraiseNames();
        TextView text = (TextView) itemView.findViewById(R.id.praise_bar_names);
        // Example: nicknames A and B with a praise count of 7 give "A、B" followed by the pattern
        // with 7 filled in. The count comes from getPraiseCount, not from the number of names.
        text.setText(names.isEmpty() ? "还没有人赞过" : TextUtils.join("、", names) + String.format(Locale.CHINA, " 等%d人赞过", feedItem.getPraiseCount()));
        // A null listener replaces one left from an earlier feed, so an empty bar opens nothing.
        itemView.setOnClickListener(names.isEmpty() ? null : new PraisersListener(this));
    }

    public List<String> getPraiseNames() {
        List<String> names = new ArrayList<>();
        // A null feed and a null praise list both give an empty list rather than null, which
        // bindFeed relies on.
        if (feedItem != null && feedItem.getPraiseUsers() != null) {
            for (BeeApiPraiseItemResultModel user : feedItem.getPraiseUsers()) {
                names.add(user.getNickName());
            }
        }
        return names;
    }

    /**
     * Static nested, so it reaches the holder only through its field.
     */
    static class PraisersListener implements View.OnClickListener {
        final PraiseBarHolder holder;

        static {
            fixHelper.fixfunc(new int[]{2407, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PraisersListener(PraiseBarHolder topicPraiseBarHolder) {
            holder = topicPraiseBarHolder;
        }

        @Override
        public void onClick(View view) {
            PraiseBarHolder.access$2000(holder);
        }
    }
}
