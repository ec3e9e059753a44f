package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;

/**
 * java.util.Timer runs its tasks one at a time on the timer's own background thread, not the main
 * thread.
 */
class BeeTimerService$1 extends TimerTask{
    final BeeTimerService service;

    static {
        fixHelper.fixfunc(new int[]{7407, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeTimerService$1(BeeTimerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // posted from the timer's thread; the running screens take it on the main thread
        EventBus.getDefault().post(new BeeAppEventSportHeartbeat(BeeTimerService.access$2000(service)));
    }
}
