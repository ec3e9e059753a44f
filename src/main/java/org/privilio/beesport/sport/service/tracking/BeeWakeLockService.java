/*
 * Keeps the CPU running during a run with one partial wake lock: the single instance creates it in
 * init, start acquires it and stop releases it if held.
 */
package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.ali.fixHelper;

public class BeeWakeLockService extends BeeSportService {

    private static BeeWakeLockService instance;

    private Context context;

    private static String logTag;

    private transient PowerManager.WakeLock wakeLock;

    static {
        fixHelper.fixfunc(new int[]{3002, 3003, 3004});
        initLogTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initLogTag() {
        logTag = BeeWakeLockService.class.getSimpleName();
    }

    public static BeeWakeLockService getInstance(Context context) {
        if (null == instance) {
            instance = new BeeWakeLockService(context);
        }
        return instance;
    }

    private BeeWakeLockService(Context context) {
        this.context = context;
        init();
    }

    @Override
    protected void init() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // logTag is set in the static block, which runs before any instance exists, so the lock's
        // tag is the class name.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, logTag);
        // Not reference-counted: however many times start runs, one release frees the lock.
        wakeLock.setReferenceCounted(false);
    }

    @Override
    // keeps the CPU awake while the run is recorded
    public void start() {
        wakeLock.acquire();
    }

    @Override
    public void stop() {
        // With the isHeld check, stop before start or a second stop does nothing.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
