package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.widget.Button;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

/**
 * Handles the result of a follow request. The holder, button and following flag are captured when
 * the request is made, so the response works on that state rather than on any later toggle.
 */
class HeaderFollowSubscriber extends Subscriber{
    final HeaderViewHolder holder;
    final boolean following;
    final Button button;

    static {
        fixHelper.fixfunc(new int[]{3428, 3429, 3430, 3431});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    HeaderFollowSubscriber(HeaderViewHolder holder, Button button, boolean following){
        this.holder = holder;
        this.button = button;
        this.following = following;
    }

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable e);

    @Override
    public native void onNext(Object obj);

    public native void onSuccess(BeeApiEmptyResultModel result);

}
