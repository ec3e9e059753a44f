/*
 * Holds a Handler, a remaining count and an interval given by the caller; building the TimerTask
 * and starting it are done by native methods.
 */
package org.privilio.beesport.base.manager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Handler;

import com.ali.fixHelper;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTicker {
    /**
     * Package-private so that TimerTicker$1 can read it when a task is constructed.
     */
    int remaining;
    private Handler handler;
    private Timer timer;
    private int interval;

    static {
        // Registers this class's native methods with the hotfix helper.
        fixHelper.fixfunc(new int[]{6814, 6815});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public TimerTicker(Handler handler, int remaining, int interval) {
        this.handler = handler;
        this.remaining = remaining;
        this.interval = interval;
    }

    private native TimerTask createTask();

    public native void start();

}
