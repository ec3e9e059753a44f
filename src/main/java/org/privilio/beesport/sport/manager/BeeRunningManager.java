package org.privilio.beesport.sport.manager;

import a.does.not.Exists0;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.ali.fixHelper;
import com.amap.api.maps.model.LatLng;

import java.util.Date;
import java.util.List;

import org.privilio.beesport.base.event.BeeAppEventLocationsUpdate;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeAppEventSportKmFinish;
import org.privilio.beesport.base.event.BeeAppEventSportPhoneStatusIdle;
import org.privilio.beesport.base.event.BeeAppEventSportScreenStatusChanged;
import org.privilio.beesport.base.event.BeeEventSupport;
import org.privilio.beesport.sport.model.common.BeeRunningKmSection;
import org.privilio.beesport.sport.model.common.BeeRunningSession;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.location.SportSummaryImpl;

/**
 * BeeRunningManager
 *
 * Sport lifecycle manager
 */
public class BeeRunningManager extends Service implements ActivitySectionProvider {

    /* Registers the native method bodies */
    static {
        // The native methods below have no Java bodies, so this registration must finish before
        // any of them runs. The static initializer guarantees that, because it runs when the class
        // loads.
        fixHelper.fixfunc(new int[]{7038, 7039, 7040, 7041, 7042, 7043, 7044, 7045, 7046, 7047, 7048, 7049, 7050, 7051,
                7052, 7053, 7054, 7055, 7056, 7057, 7058, 7059, 7060, 7061, 7062, 7063, 7064, 7065, 7066, 7067, 7068,
                7069, 7070, 7071, 7072, 7073, 7074, 7075, 7076});
        // This runs after the registration. TAG stays null until class initialization reaches this
        // call.
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * getSimpleName keeps TAG in step with the class name if the class is renamed.
     */
    static void initStatics() {
        TAG = BeeRunningManager.class.getSimpleName();
    }

    /**
     * Android calls onCreate once per service instance, before onStartCommand or onBind.
     */
    @Override
    public native void onCreate();

    @Override
    public native IBinder onBind(Intent intent);

    /**
     * The returned int tells Android whether and how to restart the service after the system kills
     * it.
     */
    @Override
    public native int onStartCommand(Intent intent, int flags, int startId);

    @Override
    public native void onDestroy();

    public native void a(String name, boolean indoor);

    public native void d();

    public native void e();

    public native void f();

    public native void g();

    public native BeeRunningSession getRunningSession();

    public native void a(LatLng newLocation);

    /**
     * Overrides ActivitySectionProvider, so its signature must stay the same as the interface
     * method.
     */
    @Override
    public native double getDistance();

    public native float getClimb();

    public native LatLng h();

    public native int getSteps();

    public native String a(boolean forceHours);

    public native Date getStartDate();

    public native Date getFinishDate();

    @Override
    public native int getTimeSeconds();

    public native boolean isIndoor();

    public native boolean p();

    @Override
    public native List<BeeRunningKmSection> getKmSections();

    public native List<BeeSportDataPoint> getDataPoints();

    public native List<BeeSportDataPoint> q();

    public native List<BeeRunningKmSection> r();

    /* Private methods */
    private native void s();
    private native void t();
    private native void u();
    private native void v();
    private native void w();
    private native void b(boolean isRunning);
    private native void c(boolean isPaused);
    private native boolean x();

    /* Event handlers */
    public native void onEvent(BeeAppEventSportScreenStatusChanged event);
    public native void onEvent(BeeAppEventSportPhoneStatusIdle event);
    public native void onEvent(BeeAppEventSportKmFinish event);
    public native void onEvent(BeeAppEventSportHeartbeat event);
    public native void onEvent(BeeAppEventLocationsUpdate event);
    public native void onEvent(BeeEventSupport event);

    /* Private fields */
    private String sportName;
    private BeeRunningSession sportModel;
    private SportSummaryImpl helper;
    private BeeSportTracker category;
    private KeyguardManager keyguardManager;
    private PowerManager powerManager;
    private ActivityManager activityManager;
    private RunningBinder binder;
    private Notification notification;

    /**
     * Starts at -1 and keeps that value until a native method assigns it.
     */
    private int status = -1;
    private static String TAG;
    private boolean active = true;


    /**
     * This is a non-static inner class, so each instance keeps its enclosing service reachable.
     */
    public class RunningBinder extends Binder {

        /* Registers the native method bodies */
        static {
            // This nested class is initialized separately, so its natives are registered only when
            // RunningBinder is first loaded.
            fixHelper.fixfunc(new int[]{2131, 2132, 2133, 2134, 2135, 2136, 2137, 2138, 2139, 2140, 2141, 2142, 2143,
                    2144});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public native void start();

        public native void addLocation(LatLng item);

        public native void a(String name, boolean indoor);

        public native void pause();

        public native void resume();

        public native void stop();

        public native void e();

        public native void f();

        public native LatLng getLastLocation();

        public native String stop(boolean discard);

        public native double getDistance();

        public native boolean isPaused();

        public native int getSeconds();

        public native List<BeeSportDataPoint> getDataPoints();
    }

}
