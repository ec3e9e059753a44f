package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.feeds.event.BeeEventCommentDeleteData;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;

/**
 * Holds its own list of hot comments for one feed and listens on the default EventBus.
 */
public class HotCommentsView extends RelativeLayout {

    private Activity activity;

    private HotCommentsAdapter adapter;

    private long feedId;

    private List<BeeApiCommentItemResultModel> hotComments;

    static {
        fixHelper.fixfunc(new int[]{6129, 6130, 6131, 6132, 6133, 6134});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The passed list must be non-null and hold no null items, or the loop throws
     * NullPointerException.
     */
    public HotCommentsView(Activity activity, long feedId, List<BeeApiCommentItemResultModel> hotComments) {
        super(activity);

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.bee_comment_list_wrapper, this);

        this.activity = activity;
        this.feedId = feedId;
        // A fresh ArrayList, so adding to or removing from the caller's list later does not change
        // this view's list.
        this.hotComments = new ArrayList<>();
        for (BeeApiCommentItemResultModel item : hotComments) {
            this.hotComments.add(item.copy());
        }

        // Runs only after activity, feedId and hotComments are assigned, so it sees the full
        // state.
        this.a();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected native void onDetachedFromWindow();

    /**
     * EventBus delivers these handlers on the main thread, so they may touch views directly.
     */
    public native void onEventMainThread(BeeEventCommentDeleteData data);

    public native void onEventMainThread(BeeEventPraisedData data);

    private native void a();

    private native void a(BeeEventCommentDeleteData data);

    private native void a(BeeEventPraisedData data);

    /**
     * Inner, not static, so each adapter keeps a reference to its HotCommentsView.
     */
    class HotCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        static {
            fixHelper.fixfunc(new int[]{5865, 5866, 5867, 5868});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder h, int position);

        @Override
        public native int getItemCount();

        @Override
        public native int getItemViewType(int position);
    }
}
