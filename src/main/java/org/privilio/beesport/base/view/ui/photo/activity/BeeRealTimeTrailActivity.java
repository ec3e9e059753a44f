/*
 * Shows a live running trail on a map. It binds to the BeeRunningManager service through the
 * application context and stores the binder; startSport and overSport drive the run through that
 * binder. Each location event during a run adds a point if the position changed, then redraws the
 * polyline and slides a marker over the last stretch. When the marker stops, the title shows the
 * distance run in kilometres, and a sensor listener turns the marker with the phone.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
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

    /**
     * Set and cleared only by RunningServiceConnection; null until the service connects, and
     * startSport and overSport do nothing while it is null.
     */
    private BeeRunningManager.RunningBinder runningBinder;
    private ServiceConnection runningConnection;


    private MarkerRotationListener trailHelper;
    /**
     * The last fix seen while tracking, used to skip repeated positions.
     */
    private LatLng lastLatLng;

    private List<LatLng> trailPoints = new LinkedList<>();
    private PolylineOptions polylineOptions = new PolylineOptions();

    /**
     * True between startSport and overSport; location events outside that window are ignored.
     */
    private boolean tracking = false;

    LatLngBounds.Builder boundsBuilder;

    private SmoothMoveMarker marker;

    static {
        fixHelper.fixfunc(new int[]{1925, 1926, 1927, 1928, 1929, 1930, 1931, 1932});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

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
        // MapView needs each lifecycle call forwarded, starting with onCreate and the saved state,
        // before the map is used in initMap.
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
        // The map is paused before the base class pauses.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (runningConnection != null) {
            // Unbound through the application context because it was bound through it; the field
            // is cleared so this runs once.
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
        marker.setMoveListener(new TrailMoveListener(this));
        // Registered here and unregistered in onDestroy through the SensorManager.
        trailHelper = new MarkerRotationListener(this);
        trailHelper.register();
    }

    private void bindRunningService() {
        runningConnection = new RunningServiceConnection(this);
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // onServiceConnected.
        AppConfig.getApplication().bindService(new Intent(AppConfig.getApplication(), BeeRunningManager.class),
                runningConnection, Context.BIND_AUTO_CREATE);
    }

    // while tracking, each fix that moved lengthens the trail
    public void onEventMainThread(BeeAppEventAmapLocation event) {
        // Called with BeeAppEventAmapLocation events; events without a GPS model are dropped.
        if (tracking && event.getGpsModel() != null) {
            LatLng latLng = new LatLng(event.getGpsModel().getLatitude(), event.getGpsModel().getLongitude());
            if (!latLng.equals(lastLatLng)) {
                trailPoints.add(latLng);
                drawTrail();
            }
            // Updated even when unchanged, so a run of equal fixes adds just one point.
            lastLatLng = latLng;
        }
    }

    // an outdoor run starts, its trail drawn as it goes
    public void startSport(View view) {
        if (runningBinder != null && !tracking) {
            // A new run starts from an empty trail, and the null lastLatLng lets its first fix
            // always be added.
            trailPoints.clear();
            lastLatLng = null;
            // Starting twice is prevented by the tracking flag.
            runningBinder.prepare("trail", false);
            runningBinder.start();
            tracking = true;
        }
    }

    // the run ends, not kept
    public void overSport(View view) {
        // Tracking is cleared before stopping so no later location event adds to the ended trail.
        if (runningBinder != null && tracking) {
            tracking = false;
            runningBinder.stop();
        }
    }

    // the trail as a line, the marker sliding over its last stretch
    public void drawTrail() {
        // Each call adds a polyline made from every point so far, 12 pixels wide.
        polylineOptions = new PolylineOptions().addAll(trailPoints).width(12f).color(-423655);
        aMap.addPolyline(polylineOptions);
        // The bounds are rebuilt from all trail points on each redraw.
        boundsBuilder = new LatLngBounds.Builder();
        for (LatLng point : trailPoints) {
            boundsBuilder.include(point);
        }
        // Example: with 5 points subList(3, 5) gives the last two; with a single point it is
        // subList(0, 1).
        marker.setPoints(trailPoints.subList(Math.max(0, trailPoints.size() - 2), trailPoints.size()));
        marker.startSmoothMove();
    }

    /**
     * Keeps the activity's binder in step with the service connection.
     */
    static class RunningServiceConnection implements ServiceConnection {
        final BeeRealTimeTrailActivity activity;

        static {
            fixHelper.fixfunc(new int[]{4945, 4946});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        RunningServiceConnection (BeeRealTimeTrailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected (ComponentName name, IBinder service) {
            BeeRealTimeTrailActivity.access$2300(activity, (BeeRunningManager.RunningBinder) service);
        }

        @Override
        public void onServiceDisconnected (ComponentName name) {
            BeeRealTimeTrailActivity.access$2300(activity, null);
        }
    }

    static class TrailMoveListener implements SmoothMoveMarker.MoveListener {
        final BeeRealTimeTrailActivity activity;

        static {
            fixHelper.fixfunc(new int[]{4910, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        TrailMoveListener (BeeRealTimeTrailActivity activity) {
            this.activity = activity;
        }

        /**
         * Holds a strong reference to the activity, so whatever keeps this listener also keeps the
         * activity alive. Once the marker is at the end of the trail, the page shows the way run.
         */
        @Override
        public void move (double distance) {
            // A remaining distance of 0 means the marker has reached the end of its points.
            if (distance == 0) {
                // setTitle is posted to the UI thread whatever thread calls move.
                activity.runOnUiThread(new DistanceTitleUpdate(this));
            }
        }

        static class DistanceTitleUpdate implements Runnable {
            final TrailMoveListener moveListener;

            static {
                fixHelper.fixfunc(new int[]{4687, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            DistanceTitleUpdate (TrailMoveListener moveListener) {
                this.moveListener = moveListener;
            }

            @Override
            public void run () {
                BeeRunningManager.RunningBinder binder = BeeRealTimeTrailActivity.access$2000(moveListener.activity);
                if (binder != null) {
                    // The binder's distance is divided by 1000 and shown with two decimals, e.g.
                    // 2500 gives "2.50公里"; nothing is shown if the service has disconnected.
                    moveListener.activity.setTitle(String.format("%.2f公里", binder.getDistance() / 1000));
                }
            }
        }
    }
}
