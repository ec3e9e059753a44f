/*
 * View holder for the feed list's blank row: create inflates fragment_bee_feeds_list_blank and
 * wraps its root, and the holder keeps no other state.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.FeedsListBlankBinding;

public class FeedListHolder extends RecyclerView.ViewHolder {

    public FeedListHolder(View view) {
        super(view);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static FeedListHolder create(Activity activity, ViewGroup container) {
        // attachToRoot is false so that the RecyclerView attaches the row itself; the binding is
        // used only to reach its root view.
        FeedsListBlankBinding blankBinding = (FeedsListBlankBinding) DataBindingUtil.inflate(LayoutInflater.from(activity),
            R.layout.fragment_bee_feeds_list_blank, container, false);

        return new FeedListHolder(blankBinding.getRoot());
    }

}
