/*
 * Turns a map marker to follow the device heading, read from the orientation sensor. After
 * construction, register() starts delivery of sensor events and setMarker() attaches the marker;
 * the two can come in either order, because events that arrive with no marker set still update the
 * stored angle. Each accepted reading is offset by the current screen rotation, and marker updates
 * are limited to one every 100 ms.
 */
package org.privilio.beesport.base.view.ui.photo.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

public class MarkerRotationListener implements SensorEventListener {

    //更新数据的间隔时间(毫秒)
    private final int interval = 100;
    private SensorManager sensorManager;
    private Marker marker;
    private Sensor sensor;
    private long lastUpdateTime = 0;
    private Context context;

    /**
     * Last heading computed, first set from the marker's own rotation in setMarker.
     */
    private float angle;

    /**
     * 获取当前界面是正向，90°，180°，270°显示
     */
    public static  int getDisplayRotation(Context context) {
        switch (((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                // A quarter turn the other way is returned as -90 rather than 270, so the offset
                // added in onSensorChanged can be negative.
                return -90;
        }
        return 0;
    }

    public MarkerRotationListener(Context context){
        this.context=context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }
    
    public void register(){
    	// Events arrive at the fastest rate, so the interval check in onSensorChanged limits how
    	// often the marker is actually rotated.
    	sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_FASTEST);
    }
    public void setMarker(Marker m){
        marker = m;
        // m must be non-null, because its current rotation is read right away.
        angle=marker.getRotateAngle();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first orientation value is the heading in degrees, cut down to a whole number.
        int x = (int)event.values[SensorManager.DATA_X];
        long currentUpdateTime = System.currentTimeMillis();

        // lastUpdateTime starts at 0, so the first event always passes this check.
        if ((currentUpdateTime - lastUpdateTime) > interval) {

        	lastUpdateTime = currentUpdateTime;
            int postDisplayRotation = getDisplayRotation(context);
            // Java's % keeps the sign: a heading of 350 with a 90 offset gives 440 % 360 = 80,
            // while a heading of 30 with the -90 offset gives -60.
            float calculatedAngel = (float)((x + postDisplayRotation)%360);
            
            if (marker != null)
            	marker.setRotateAngle(calculatedAngel);
            angle=calculatedAngel;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
