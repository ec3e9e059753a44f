package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;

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
     * The init() hook runs once, when getInstance first builds the instance.
     */
    private BeeTimerService() {
        init();
    }

    /**
     * Gives the tick task the next tick: the count goes up by one each second.
     */
    static int access$2000(BeeTimerService service) {
        return ++service.tickCount;
    }

    @Override
    protected void init() {
        tickCount = 0;
    }

    /**
     * Starts the ticks, counting on from tickCount: 0 for a new run, the seconds already run when
     * a paused run goes on. A running timer is stopped first.
     */
    public void start(int tickCount) {
        stop();
        this.tickCount = tickCount;
        timer = new Timer("BeeTimerService", true);
        timerTask = new HeartbeatTask(this);
        timer.scheduleAtFixedRate(timerTask, intervalMillis, intervalMillis);
    }

    @Override
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    /**
     * java.util.Timer runs its tasks one at a time on the timer's own background thread, not the main
     * thread.
     */
    static class HeartbeatTask extends TimerTask{
        final BeeTimerService service;

        static {
            fixHelper.fixfunc(new int[]{7407, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        HeartbeatTask(BeeTimerService service) {
            this.service = service;
        }

        @Override
        public void run() {
            // posted from the timer's thread; the running screens take it on the main thread
            EventBus.getDefault().post(new BeeAppEventSportHeartbeat(BeeTimerService.access$2000(service)));
        }
    }
}
