package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

import org.privilio.beesport.feeds.model.BeeExpertRecommendModel;

import rx.functions.Action1;

/**
 * Captures view and model at creation, so later changes to the view's fields do not reach this
 * action.
 */
class ExpertRecommendView$1 implements Action1 {
    final ExpertRecommendView view;
    final BeeExpertRecommendModel model;

    static {
        fixHelper.fixfunc(new int[]{6982, 6983});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    ExpertRecommendView$1(ExpertRecommendView view, BeeExpertRecommendModel model) {
        super();
        this.view = view;
        this.model = model;
    }

    /** The expert's page. */
    public void accept(Void aVoid) {
        UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + model.getUserId());
    }

    /**
     * Raw Action1 entry point that rx calls with each emitted item.
     */
    @Override
    public void call(Object o) {
        accept((Void) o);
    }
}
