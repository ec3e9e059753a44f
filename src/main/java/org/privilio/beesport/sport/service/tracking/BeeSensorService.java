/*
 * Listens to device sensors and rebroadcasts each reading on EventBus as a BeeAppEventSensorData.
 * One shared instance gets the SensorManager in init; register adds the default sensor of a type
 * and unregister drops every kept sensor of a type, with the sensors list recording what is
 * registered. Each callback runs a SensorDataPoster synchronously on the thread that delivers
 * sensor events.
 */
package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.event.BeeAppEventSensorData;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;

import rx.Observable;
import rx.Subscriber;

public class BeeSensorService extends BeeSportService implements SensorEventListener {

    private static String logTag;

    private static BeeSensorService instance;

    private List<Sensor> sensors = new ArrayList<>();

    private transient SensorManager sensorManager;

    private Context context;

    private long startTime = System.currentTimeMillis();

    static {
        fixHelper.fixfunc(new int[]{2880, 2881, 2882, 2883, 2884});
        initLogTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initLogTag() {
        logTag = BeeSensorService.class.getSimpleName();
    }

    /**
     * init() runs after field initializers, so sensors and startTime are already set when the hook
     * starts.
     */
    private BeeSensorService(Context context) {
        this.context = context;
        init();
    }

    public static BeeSensorService getInstance(Context context) {
        // Only the first call's context is kept; later contexts are ignored.
        if (null == instance) {
            instance = new BeeSensorService(context);
        }
        return instance;
    }

    @Override
    protected void init() {
        // register and unregister rely on this manager, which the constructor sets before
        // getInstance returns.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    // listens to the device's sensor of this type, if it has one
    public void register(int sensorType) {
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        // A type the device lacks gives null and is skipped; the contains check keeps a second
        // register of the same type from adding a second listener registration.
        if (sensor != null && !sensors.contains(sensor)) {
            sensors.add(sensor);
            // SENSOR_DELAY_GAME asks for a rate suited to games, faster than the normal and UI
            // rates.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister(int sensorType) {
        // Looping over a copy lets the body remove from sensors without a
        // ConcurrentModificationException; a type never registered leaves everything unchanged.
        for (Sensor sensor : new ArrayList<>(sensors)) {
            if (sensor.getType() == sensorType) {
                sensorManager.unregisterListener(this, sensor);
                sensors.remove(sensor);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Observable.create(new SensorDataPoster(this, event)).subscribe(new LoggingSubscriber<Void>());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    static class SensorDataPoster implements Observable.OnSubscribe {
        final BeeSensorService service;
        final SensorEvent event;

        static {
            fixHelper.fixfunc(new int[]{5088, 5089});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        SensorDataPoster(BeeSensorService service, SensorEvent event) {
            this.service = service;
            this.event = event;
        }

        public void onSubscribe(Subscriber<? super Void> subscriber) {
            // the values are copied now, before the system reuses the event
            EventBus.getDefault().post(new BeeAppEventSensorData(event.values));
            subscriber.onNext(null);
            subscriber.onCompleted();
        }

        @Override
        public void call(Object subscriber) {
            // Raw OnSubscribe entry point: casts the subscriber and forwards it.
            onSubscribe((Subscriber<? super Void>) subscriber);
        }
    }
}
