package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.Timer;
import java.util.TimerTask;

public class BeeTimerService extends BeeSportService {

    /**
     * Set to 1000 ms by the static block, which completes before any constructor of this class can
     * run.
     */
    private static long intervalMillis;

    private int tickCount = 0;

    private static BeeTimerService instance;

    private transient Timer timer;

    private transient TimerTask timerTask;

    static {
        fixHelper.fixfunc(new int[]{3181, 3182, 3183});
        initIntervalMillis();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initIntervalMillis() {
        intervalMillis = 1000;
    }

    public static BeeTimerService getInstance() {
        if (null == instance) {
            instance = new BeeTimerService();
        }
        return instance;
    }

    /**
     * The a() hook runs once, when getInstance first builds the instance.
     */
    private BeeTimerService() {
        a();
    }

    @Override
    native protected void a();

    native public void a(int tickCount);

    @Override
    native public void c();
}
