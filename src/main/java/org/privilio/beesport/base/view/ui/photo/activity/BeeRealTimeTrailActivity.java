package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import java.util.LinkedList;
import java.util.List;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.photo.utils.MarkerRotationListener;
import org.privilio.beesport.sport.manager.BeeRunningManager;

public class BeeRealTimeTrailActivity extends BaseToolbarActivity {
    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_real_time_trail;
    }

    private MapView mapView;
    private AMap aMap;

    private BeeRunningManager.RunningBinder runningBinder;
    private ServiceConnection runningConnection;


    private MarkerRotationListener trailHelper;
    private LatLng lastLatLng;

    /**
     * A LinkedList makes appending points cheap, but indexed access walks the list.
     */
    private List<LatLng> trailPoints = new LinkedList<>();
    private PolylineOptions polylineOptions = new PolylineOptions();

    private boolean tracking = false;

    LatLngBounds.Builder boundsBuilder;

    private SmoothMoveMarker marker;

    static {
        fixHelper.fixfunc(new int[]{1925, 1926, 1927, 1928, 1929, 1930, 1931, 1932});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The binder stays null until the setter stores it; the setter returns its argument so it can
     * be assigned and used in one expression.
     */
    static BeeRunningManager.RunningBinder access$2000(BeeRealTimeTrailActivity activity) {
        return activity.runningBinder;
    }

    static BeeRunningManager.RunningBinder access$2300(BeeRealTimeTrailActivity activity, BeeRunningManager.RunningBinder runningBinder) {
        activity.runningBinder = runningBinder;
        return runningBinder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.amap);
        mapView.onCreate(savedInstanceState);
        initMap();
        bindRunningService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (runningConnection != null) {
            AppConfig.getApplication().unbindService(runningConnection);
            runningConnection = null;
        }
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(trailHelper);
        mapView.onDestroy();
        super.onDestroy();
    }

    // the map, and the marker that slides along the trail and turns with the phone
    private void initMap() {
        aMap = mapView.getMap();
        marker = new SmoothMoveMarker(aMap);
        marker.setMoveListener(new BeeRealTimeTrailActivity$2(this));
        trailHelper = new MarkerRotationListener(this);
        trailHelper.register();
    }

    private void bindRunningService() {
        runningConnection = new BeeRealTimeTrailActivity$1(this);
        AppConfig.getApplication().bindService(new Intent(AppConfig.getApplication(), BeeRunningManager.class),
                runningConnection, Context.BIND_AUTO_CREATE);
    }

    // while tracking, each fix that moved lengthens the trail
    public void onEventMainThread(BeeAppEventAmapLocation event) {
        if (tracking && event.getGpsModel() != null) {
            LatLng latLng = new LatLng(event.getGpsModel().getLatitude(), event.getGpsModel().getLongitude());
            if (!latLng.equals(lastLatLng)) {
                trailPoints.add(latLng);
                drawTrail();
            }
            lastLatLng = latLng;
        }
    }

    // an outdoor run starts, its trail drawn as it goes
    public void startSport(View view) {
        if (runningBinder != null && !tracking) {
            trailPoints.clear();
            lastLatLng = null;
            runningBinder.prepare("trail", false);
            runningBinder.start();
            tracking = true;
        }
    }

    // the run ends, not kept
    public void overSport(View view) {
        if (runningBinder != null && tracking) {
            tracking = false;
            runningBinder.stop();
        }
    }

    // the trail as a line, the marker sliding over its last stretch
    public void drawTrail() {
        polylineOptions = new PolylineOptions().addAll(trailPoints).width(12f).color(-423655);
        aMap.addPolyline(polylineOptions);
        boundsBuilder = new LatLngBounds.Builder();
        for (LatLng point : trailPoints) {
            boundsBuilder.include(point);
        }
        marker.setPoints(trailPoints.subList(Math.max(0, trailPoints.size() - 2), trailPoints.size()));
        marker.startSmoothMove();
    }
}
