package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.sport.service.logging.LoggingSubscriber;

import rx.Observable;

public class BeeSensorService extends BeeSportService implements SensorEventListener {

    private static String logTag;

    private static BeeSensorService instance;

    private List<Sensor> sensors = new ArrayList<>();

    private transient SensorManager sensorManager;

    private Context context;

    /**
     * Wall-clock time taken when the single instance is created, not when any sensor is
     * registered.
     */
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

    /**
     * Later calls ignore their context argument; the first one passed is kept.
     */
    public static BeeSensorService getInstance(Context context) {
        if (null == instance) {
            instance = new BeeSensorService(context);
        }
        return instance;
    }

    @Override
    protected void init() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    // listens to the device's sensor of this type, if it has one
    public void register(int sensorType) {
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor != null && !sensors.contains(sensor)) {
            sensors.add(sensor);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister(int sensorType) {
        for (Sensor sensor : new ArrayList<>(sensors)) {
            if (sensor.getType() == sensorType) {
                sensorManager.unregisterListener(this, sensor);
                sensors.remove(sensor);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Observable.create(new BeeSensorService$1(this, event)).subscribe(new LoggingSubscriber<Void>());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
