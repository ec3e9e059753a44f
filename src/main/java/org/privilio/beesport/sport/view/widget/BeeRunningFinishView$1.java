package org.privilio.beesport.sport.view.widget;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeEventRunningFinishViewCircleFinish;

import rx.functions.Action1;

/**
 * Raw Action1, so call receives an Object; onTick(Long) takes the typed value.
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

    // one tick: the circle grows a step; once round, the run is to be finished
    public void onTick(Long aLong) {
        int step = BeeRunningFinishView.access$2400(finishView, BeeRunningFinishView.access$2300(finishView) + 1);
        BeeRunningFinishView.access$2700(finishView).invalidate();
        if (step >= BeeRunningFinishView.access$2000()) {
            BeeRunningFinishView.access$2600(finishView).unsubscribe();
            EventBus.getDefault().post(new BeeEventRunningFinishViewCircleFinish());
        }
    }

    @Override
    public void call(Object object) {
        onTick((Long) object);
    }
}
