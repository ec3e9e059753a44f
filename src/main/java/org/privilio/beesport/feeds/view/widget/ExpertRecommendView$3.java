package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.os.Build;
import android.widget.Button;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

/**
 * Captures the button and focus flag at subscribe time, so overlapping requests each keep their
 * own values.
 */
class ExpertRecommendView$3 extends Subscriber {
    final ExpertRecommendView view;
    final boolean focused;
    final Button button;

    static {
        fixHelper.fixfunc(new int[]{2125, 2126, 2127, 2128});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    ExpertRecommendView$3(ExpertRecommendView expertRecommendView, boolean focused, Button button) {
        this.view = expertRecommendView;
        this.focused = focused;
        this.button = button;
    }

    @Override
    public void onCompleted() {
        view.onFollowed(button, focused);
    }

    @Override
    public void onError(Throwable e) {
        view.onFollowFailed(button, e);
    }

    @Override
    public void onNext(Object o) {
        onResult((BeeApiEmptyResultModel) o);
    }

    public void onResult(BeeApiEmptyResultModel emptyResultModel) {
    }
}
