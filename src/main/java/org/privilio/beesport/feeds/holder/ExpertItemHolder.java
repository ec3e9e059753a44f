/*
 * Shows a feed block of recommended experts. inflateExpertItem inflates the data-bound layout and
 * keeps the activity as the context for each ExpertRecommendView. bind rebuilds the expert views
 * from the models and routes taps on the see-all control through RxView to SeeAllAction, which
 * opens the expert feed list page.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.jakewharton.rxbinding.view.RxView;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.view.widget.ExpertRecommendView;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.ViewBeeFeedExpertBinding;
import org.privilio.beesport.feeds.model.BeeExpertRecommendModel;

import rx.functions.Action1;

public class ExpertItemHolder extends RecyclerView.ViewHolder {
    private ViewBeeFeedExpertBinding binding;
    /**
     * Context for inflating the layout and for each expert view.
     */
    private Activity activity;

    static {
        fixHelper.fixfunc(new int[]{3144, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static ExpertItemHolder inflateExpertItem(ViewGroup parent, Activity activity) {
        return new ExpertItemHolder(ExpertItemHolder.inflateBinding(activity, parent), activity);
    }

    private ExpertItemHolder(ViewBeeFeedExpertBinding binding, Activity activity) {
        super(binding.getRoot());
        this.binding = binding;
        this.activity = activity;
    }

    private static ViewBeeFeedExpertBinding inflateBinding(Activity activity, ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_bee_feed_expert, parent, false);
    }

    /**
     * One row per recommended expert; see-all opens the experts' feeds.
     */
    public void bind(List<BeeExpertRecommendModel> models) {
        // The holder is reused across rows, so the old expert views are cleared first. An empty
        // list leaves the block empty.
        binding.promoteBaseView.removeAllViews();
        // A null models list throws NullPointerException in this loop.
        for (BeeExpertRecommendModel model : models) {
            ExpertRecommendView view = new ExpertRecommendView(activity);
            view.bind(model);
            binding.promoteBaseView.addView(view);
        }
        RxView.clicks(binding.promoteSeeAll).subscribe(new SeeAllAction(this));
    }

    static class SeeAllAction implements Action1 {
        final ExpertItemHolder holder;

        static {
            fixHelper.fixfunc(new int[]{6648, 6649});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        SeeAllAction(ExpertItemHolder holder) {
            this.holder = holder;
        }

        /** The experts' feeds. */
        public void onAction(Void aVoid) {
            // The title is URL-encoded because it is non-ASCII text inside a query string;
            // type=EXPERT is appended after it.
            UrlDispatcher.open(PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=" + StringUtil.urlEncode("达人动态") + "&type=EXPERT");
        }

        @Override
        public void call(Object o) {
            // RxBinding's click stream emits Void values, hence the cast.
            onAction((Void) o);
        }
    }
}
