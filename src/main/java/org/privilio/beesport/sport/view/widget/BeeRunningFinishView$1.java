package org.privilio.beesport.sport.view.widget;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

/**
 * Raw Action1, so call receives an Object; a(Long) takes the typed value.
 */
class BeeRunningFinishView$1 implements Action1 {
    final BeeRunningFinishView finishView;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{6514, 6515});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeRunningFinishView$1(BeeRunningFinishView finishView) {
        this.finishView = finishView;
    }

    public native void a(Long aLong);

    @Override
    public native void call(Object object);
}
