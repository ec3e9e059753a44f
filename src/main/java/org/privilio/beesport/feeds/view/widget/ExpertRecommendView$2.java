package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.feeds.model.BeeExpertRecommendModel;

import rx.functions.Action1;

/**
 * Like the first action, keeps the view and model captured when it was built.
 */
class ExpertRecommendView$2 implements Action1 {
    final ExpertRecommendView view;
    final BeeExpertRecommendModel model;

    static {
        fixHelper.fixfunc(new int[]{7033, 7034});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    ExpertRecommendView$2(ExpertRecommendView view, BeeExpertRecommendModel model) {
        this.view = view;
        this.model = model;
    }

    /** A tap on the button: follow, or stop following. */
    public void accept(Void aVoid) {
        view.follow((android.widget.Button) view.findViewById(org.privilio.beesport.R.id.bee_expert_recommend_focus_button), !model.isFollowed());
    }

    @Override
    public void call(Object o) {
        accept((Void) o);
    }
}
