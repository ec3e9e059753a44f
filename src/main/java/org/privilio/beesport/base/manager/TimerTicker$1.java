/*
 * Timer task tied to a TimerTicker, with a native run method; it holds the ticker and a counter of
 * its own.
 */
package org.privilio.beesport.base.manager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.TimerTask;

class TimerTicker$1 extends TimerTask {
    int remaining;

    final TimerTicker ticker;

    static {
        // Registers this class's native methods with the hotfix helper.
        fixHelper.fixfunc(new int[]{7037, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    TimerTicker$1(TimerTicker ticker) {
        this.ticker = ticker;
        // Copies the count, so later changes to ticker.remaining do not reach this task.
        this.remaining = ticker.remaining;
    }

    @Override
    public native void run();
}
