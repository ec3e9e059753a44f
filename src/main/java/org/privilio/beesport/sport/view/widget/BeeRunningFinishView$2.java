package org.privilio.beesport.sport.view.widget;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.log.Logger;

import rx.functions.Action1;

/**
 * Raw Action1, so call receives an Object; onError(Throwable) takes the typed error.
 */
class BeeRunningFinishView$2 implements Action1 {
    final BeeRunningFinishView finishView;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{6473, 6474});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeRunningFinishView$2(BeeRunningFinishView finishView) {
        this.finishView = finishView;
    }

    public void onError(Throwable throwable) {
        Logger.warnWithThrowable(BeeRunningFinishView.class.getSimpleName(), "finish circle failed", throwable);
    }

    @Override
    public void call(Object object) {
        onError((Throwable) object);
    }
}
