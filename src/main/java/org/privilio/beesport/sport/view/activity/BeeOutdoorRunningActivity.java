/*
 * Drives the outdoor running screen on top of the shared running activity, with an AMap map
 * showing the current position, a start marker and the run's track. Position updates arrive as
 * EventBus events on the main thread. Location fixes outside tracking move the camera and the
 * location overlays. Real-time points during tracking are buffered in trackPoints and flushed to a
 * polyline at most every five seconds. When the sport resumes or the app becomes active,
 * onSportHook clears the map and redraws the whole track from the base class's stored data points.
 * The class also binds the running manager service when no session is kept alive, forwards
 * lifecycle calls to the map view, and checks GPS and location permissions when the page starts.
 */
package org.privilio.beesport.sport.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.base.event.BeeAppEventBecomeActive;
import org.privilio.beesport.base.event.BeeAppEventGoOnSporting;
import org.privilio.beesport.base.event.BeeAppEventRealTimeLocation;
import org.privilio.beesport.base.event.BeeAppEventSportPauseRunning;
import org.privilio.beesport.base.event.BeeAppEventSportScale;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.LocationUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.dialog.RichTipDialog;
import org.privilio.beesport.base.view.ui.photo.utils.MarkerRotationListener;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.tracking.BeeAmapLocationService;
import org.privilio.beesport.sport.view.panel.GpsStatusView;

public class BeeOutdoorRunningActivity extends BaseRunningActivity {

    public static final String TAG = BeeOutdoorRunningActivity.class.getSimpleName();

    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);

    private static final int FILL_COLOR = Color.argb(80, 73, 144, 226);

    /**
     * Replaced with a fresh builder for each accepted real-time point, so it only ever contains
     * that one point.
     */
    LatLngBounds.Builder boundsBuilder;

    private MapView mapView;

    private AMap aMap;

    private RichTipDialog permissionDialog;

    /**
     * Records whether the rotation listener has been handed a location marker since the last
     * clear; clearMapOverlays resets it.
     */
    private boolean markerAdded = false;

    /**
     * Holds the handle of the large dark circle, which is null after clearMapOverlays so that the
     * next update adds the circle again.
     */
    private Circle accuracyCircle;

    /**
     * Holds the last drawn point of the buffer, which is kept as the first point of the next
     * buffer so that consecutive polylines join.
     */
    private LatLng lastPoint;

    /**
     * True while the top control has its normal height; toggleTopControl flips it and stretches
     * the control when collapsing.
     */
    private boolean topControlExpanded = true;

    private GpsStatusView gpsStatusView;

    /**
     * Gates moveCameraTo: while this is false, neither the camera nor the overlays move.
     */
    private boolean followLocation = true;

    /**
     * Holds real-time points not yet drawn; initViews flushes them into a polyline.
     */
    private List<LatLng> trackPoints = new ArrayList<>();

    /**
     * Holds the time of the last buffer flush, starting from onCreate, and drives the five-second
     * throttle.
     */
    private long lastUpdateTime;

    /**
     * Holds the first tracked point; the start marker is added only while this is still null.
     */
    private LatLng startPoint;

    /**
     * Set by the pause event. The next real-time point only recentres the camera and clears this
     * flag, so that point is never added to the track.
     */
    private boolean paused;

    private MarkerRotationListener rotationListener;

    /**
     * Kept so that onDestroy can unbind; it is null when the service was never bound.
     */
    private ServiceConnection managerConnection;

    /**
     * Holds per-point colours handed to the buffered polyline; drawTrack resets it to an empty
     * list at each segment start.
     */
    List<Integer> speedColors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!BeeSportTracker.keepAlive) {
            bindRunningService();
            toolbarHelper.setTitle("室外跑步");
        }

        // The map view needs every lifecycle call forwarded. Its onCreate must run before
        // setupMap calls getMap.
        gpsStatusView = new GpsStatusView(contentView);

        mapView = (MapView) findViewById(R.id.amap);
        mapView.onCreate(savedInstanceState);

        setupMap();

        // Starts the five-second flush window at page creation.
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running_outdoor;
    }

    private void setupMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            // The map takes its location updates from the shared location service instance.
            aMap.setLocationSource(BeeAmapLocationService.getInstance(getBaseContext()));
            aMap.setMyLocationType(2);
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setCompassEnabled(false);
            settings.setTiltGesturesEnabled(false);
            // The listener receives its marker later, in updateLocationMarker, and is unregistered
            // in onDestroy.
            rotationListener = new MarkerRotationListener(this);
            rotationListener.register();
        }
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {

            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gpsStatusView.release();
        if (rotationListener != null) {
            ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(rotationListener);
        }
        // Unbinds through the same application context used in bindRunningService; clearing the
        // field prevents a second unbind.
        if (managerConnection != null) {
            AppConfig.getApplication().unbindService(managerConnection);
            managerConnection = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    private void bindRunningService() {
        // Binds through the application context with BIND_AUTO_CREATE, so the manager service is
        // created if it is not already running.
        Intent i = new Intent(AppConfig.getApplication(), BeeRunningManager.class);

        managerConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // This is called when the connection with the service has been
                // unexpectedly disconnected -- that is, its process crashed.
            }
        };
        AppConfig.getApplication().bindService(i, managerConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Handles location fixes. A fix is ignored while the app is in the background or when its
     * latitude is zero. Otherwise it moves the location and camera, unless a session is kept alive
     * with the panel expanded.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BeeAppEventAmapLocation event) {
        if (AppConfig.getBase().isBackground() || isAppInBackground()) {
            return;
        }
        if (event.getGpsModel().getLatitude() != 0 && (!BeeSportTracker.keepAlive || !panelExpanded)) {
            BeeSportGpsLocationModel aMapLocation = event.getGpsModel();
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            setLocation(latLng);
            moveCameraTo(latLng);
        }
    }

    /**
     * Handles real-time tracking points. A point is used only when this activity is on top, the
     * app is in the foreground and a session is kept alive.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BeeAppEventRealTimeLocation event) {
        String topActivity = ActivityTransitionHelper.getTopActivityName(getBaseContext());
        if (!topActivity.equals(BeeOutdoorRunningActivity.class.getName())) {
            return;
        }

        if (AppConfig.getBase().isBackground() || isAppInBackground()) {
            return;
        }

        if (!BeeSportTracker.keepAlive) {
            return;
        }

        BeeSportDataPoint dataPoint = event.getPoint();
        LatLng latLng = new LatLng(dataPoint.getLatitude(), dataPoint.getLongitude());
        // After a pause the first point is not recorded; it only recentres the camera, and
        // recording resumes from the following point.
        if (!paused) {
            if (trackPoints == null) {
                trackPoints = new ArrayList<>();
            }
            // Flushes the buffer when five seconds or more have passed since the last flush. The
            // current point is added after the flush, so it starts the next buffer together with
            // the kept last point.
            if (System.currentTimeMillis() - lastUpdateTime >= 5 * 1000) {
                initViews();
                lastUpdateTime = System.currentTimeMillis();
                moveCameraTo(latLng);
            }

            // Points with a zero coordinate are not buffered, though the flush above may already
            // have moved the camera to them.
            if (dataPoint.getLongitude() != 0 && dataPoint.getLatitude() != 0) {
                boundsBuilder = new LatLngBounds.Builder();
                if (startPoint == null) {
                    startPoint = latLng;
                    addStartMarker(latLng, R.mipmap.bee_icon_path_qidian);
                    moveCameraTo(latLng);
                }
                boundsBuilder.include(latLng);
                trackPoints.add(latLng);
            }
        } else {
            moveCameraTo(latLng);
            paused = false;
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BeeAppEventBecomeActive event) {
        onSportHook();
    }

    private Circle locationCircle = null;

    private Marker locationMarker = null;

    /**
     * aMap.clear removes every overlay, so every handle is dropped and markerAdded is reset. The
     * next update calls then recreate the location circle, the marker and the dark circle.
     */
    private void clearMapOverlays() {
        aMap.clear();

        locationCircle = null;

        locationMarker = null;

        accuracyCircle = null;

        markerAdded = false;
    }

    /**
     * Draws the buffered points as one polyline and keeps only the last point; with points A, B, C
     * it draws A-B-C and leaves [C]. It does nothing on an empty buffer.
     */
    public void initViews() {
        if (trackPoints.size() > 0) {
            lastPoint = trackPoints.get(trackPoints.size() - 1);
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(trackPoints);
            polylineOptions.color(-423655);
            polylineOptions.colorValues(speedColors);
            polylineOptions.width(12f);
            polylineOptions.zIndex(8);

            aMap.addPolyline(polylineOptions);
            trackPoints.clear();
            trackPoints.add(lastPoint);
        }
    }

    /**
     * The dark circle is created once, centred on the camera target with a 10,000 km radius, and
     * after that it is only moved to each new point.
     */
    private void updateAccuracyCircle(LatLng latLng) {
        if (accuracyCircle == null) {
            accuracyCircle = aMap.addCircle(new CircleOptions()
                    .center(aMap.getCameraPosition().target)
                    .radius(10000000).fillColor(Color.argb(40, 0, 0, 0)));
            accuracyCircle.setZIndex(10);
        } else {
            accuracyCircle.setCenter(new LatLng(latLng.latitude, latLng.longitude));
        }
    }

    /**
     * Drops the unflushed points and the join point, so drawing after the resume starts from a
     * fresh buffer.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BeeAppEventSportPauseRunning event) {
        paused = true;
        trackPoints.clear();
        lastPoint = null;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BeeAppEventGoOnSporting event) {
        onSportHook();
    }

    /**
     * When zooming out, this also shrinks the top control by 480/840, the inverse of the stretch
     * in toggleTopControl; for example, 840 px becomes 480.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BeeAppEventSportScale event) {
        playDataScaleAnimation(event.isZoomIn());
        playSuspendScaleAnimation(event.isZoomIn());
        playLockDataAnimation(event.isZoomIn());
        if (!event.isZoomIn()) {
            RelativeLayout topControl = (RelativeLayout) findViewById(R.id.top_control);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topControl.getLayoutParams();
            layoutParams.height = layoutParams.height * 480 / 840;
            topControl.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebuilds the map from the stored data points. With no points it just centres on the last
     * known location. Otherwise it adds the start marker, redraws every segment and centres on the
     * last point.
     */
    @Override
    public void onSportHook() {
        clearMapOverlays();
        List<BeeSportDataPoint> dataPoints = getDataPoints();
        if (CollectionUtil.isEmpty(dataPoints)) {
            moveCameraTo(getLocation());
        } else {
            showStartView(false);
            BeeSportDataPoint firstPoint = dataPoints.get(0);
            LatLng startLatLng = new LatLng(firstPoint.getLatitude(), firstPoint.getLongitude());
            startPoint = startLatLng;
            addStartMarker(startLatLng, R.mipmap.bee_icon_path_qidian);
            BeeSportDataPoint lastPoint = dataPoints.get(dataPoints.size() - 1);
            LatLng movePoint = new LatLng(lastPoint.getLatitude(), lastPoint.getLongitude());
            drawTrack(dataPoints);
            // With the panel expanded, the live buffer restarts from the last stored point so that
            // the next flush joins onto the redrawn track.
            if (panelExpanded) {
                this.lastPoint = movePoint;
                trackPoints = new ArrayList<>();
                trackPoints.add(this.lastPoint);
            }
            moveCameraTo(movePoint);
        }
    }

    /**
     * Requires a non-empty list, because the last element is read for the camera. For example,
     * with 5 points flagged first at 0 and 3, it draws segments 0-2 and 3-4; the flag on point 0
     * finds an empty list and draws nothing.
     */
    private void drawTrack(List<BeeSportDataPoint> pointList) {
        List<LatLng> toDrawPoints = new ArrayList<>();
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 0; i < pointList.size(); i++) {
            BeeSportDataPoint beeSportDataPoint = pointList.get(i);

            // A point flagged first closes the current segment and begins the next one. Empty
            // segments are not drawn inside the loop, but the final segment always is.
            if (beeSportDataPoint.isFirstPoint()) {
                if (CollectionUtil.isNotEmpty(toDrawPoints)) {
                    polylineOptions.addAll(toDrawPoints).width(12f);
                    polylineOptions.useGradient(true);
                    polylineOptions.color(-423655);
                    polylineOptions.zIndex(10);
                    aMap.addPolyline(polylineOptions);
                }

                toDrawPoints = new ArrayList<>();
                speedColors = new ArrayList<>();
                polylineOptions = new PolylineOptions();
            }
            toDrawPoints.add(new LatLng(beeSportDataPoint.getLatitude(), beeSportDataPoint.getLongitude()));
        }

        polylineOptions.color(-423655);
        polylineOptions.addAll(toDrawPoints).width(12f);
        polylineOptions.zIndex(10);
        aMap.addPolyline(polylineOptions);

        // Centres on the last point at zoom 17 but, unlike moveCameraTo, leaves the location
        // overlays where they are.
        BeeSportDataPoint beeSportDataPoint = pointList.get(pointList.size() - 1);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(beeSportDataPoint.getLatitude(), beeSportDataPoint.getLongitude()), 17f, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Centres at zoom 17 with no tilt or bearing, then moves the location circle, the location
     * marker and the dark circle to the same point.
     */
    public void moveCameraTo(LatLng point) {
        if (point != null && followLocation) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(point, 17, 0, 0));
            aMap.moveCamera(cameraUpdate);
            updateLocationCircle(point);
            updateLocationMarker(point, R.mipmap.navi_map_gps_locked);
            updateAccuracyCircle(point);
        }
    }

    private void updateLocationCircle(LatLng point) {
        // Handles are reused until clearMapOverlays nulls them.
        if (locationCircle != null) {
            locationCircle.setCenter(point);
        } else {
            CircleOptions options = new CircleOptions();
            options.strokeWidth(1f);
            options.fillColor(FILL_COLOR);
            options.strokeColor(STROKE_COLOR);
            options.center(point);
            options.radius(100);
            locationCircle = aMap.addCircle(options);
            locationCircle.setZIndex(10);
        }
    }

    /**
     * Each call adds another flat start marker from the drawable resource; clearMapOverlays
     * removes them all.
     */
    private void addStartMarker(LatLng startPoint, int drawableId) {
        MarkerOptions startMarkerOptions = new MarkerOptions();
        startMarkerOptions.position(startPoint);
        startMarkerOptions.draggable(true);
        startMarkerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(),
                                drawableId)));
        startMarkerOptions.setFlat(true);
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        markerOptionsList.add(startMarkerOptions);

        aMap.addMarkers(markerOptionsList, true);
    }

    /**
     * Moves the existing marker or, after a clear, creates a new one centred on the point from the
     * given drawable.
     */
    private void updateLocationMarker(LatLng point, int drawableId) {
        if (locationMarker != null) {
            locationMarker.setPosition(point);
        } else {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    drawableId));
            MarkerOptions options2 = new MarkerOptions();
            options2.icon(bitmapDescriptor);

            options2.anchor(0.5f, 0.5f);
            options2.position(point);
            locationMarker = aMap.addMarker(options2);
            locationMarker.setZIndex(10);
            // The first marker created after each clear() is attached to the rotation helper.
            if (!markerAdded) {
                markerAdded = true;
                rotationListener.setMarker(locationMarker);
            } else {
                locationMarker.setPosition(point);
            }
        }
    }

    /**
     * Does nothing while locked; otherwise it toggles the top control only when a session is kept
     * alive.
     */
    public void resetState() {
        if (locked) {
        } else if (BeeSportTracker.keepAlive) {
            toggleTopControl();
        }
    }

    /**
     * The stretch happens here on collapse, for example 480 px to 840. The shrink back happens in
     * the scale-event handler for the zoom-out event posted below, and each posted event carries
     * the state from before the flip.
     */
    private void toggleTopControl() {
        RelativeLayout topControl = (RelativeLayout) findViewById(R.id.top_control);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topControl.getLayoutParams();
        if (topControlExpanded) {
            layoutParams.height = layoutParams.height * 840 / 480;
            topControl.setLayoutParams(layoutParams);
            EventBus.getDefault().post(new BeeAppEventSportScale(topControlExpanded));
            topControlExpanded = false;
        } else {
            EventBus.getDefault().post(new BeeAppEventSportScale(topControlExpanded));
            topControlExpanded = true;
        }

        // The sport text is shown or hidden only when no session is kept alive.
        if (!BeeSportTracker.keepAlive) {
            if (!topControlExpanded) {
                findViewById(R.id.sport_text).setVisibility(View.GONE);
            } else {
                findViewById(R.id.sport_text).setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onLockAction() {
        lock();
    }

    @Override
    public void onUnlockSuccess() {
        unlock();
    }

    @Override
    public void startSport(View headerView) {
        // Restores the top control to its normal size before the base class starts the sport.
        if (!topControlExpanded) {
            toggleTopControl();
        }
        super.startSport(headerView);
    }

    /**
     * With GPS off, shows a dialog, created once and reused, whose confirm button opens the GPS
     * settings. With GPS on, requests the outdoor permissions.
     */
    @Override
    protected void onPageStart() {
        if (!LocationUtil.isGpsEnabled()) {
            if (permissionDialog == null) {
                permissionDialog = RichTipDialog.createGpsDialog(this);
                permissionDialog.setConfirmListener(new DismissClickListener(permissionDialog) {
                    @Override
                    public void onConfirm() {
                        LocationUtil.openGpsSettings(BeeOutdoorRunningActivity.this);
                    }
                });
                permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            permissionDialog.show();
        } else {
            requirePermissions(Permissions.OUTDOOR_PERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any returning result with GPS now on closes the
        // dialog and requests the permissions.
        if (LocationUtil.isGpsEnabled()) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            requirePermissions(Permissions.OUTDOOR_PERMISSIONS);
        }
    }

    @Override
    protected void onPermissionRefused(List<String> deniedPermissions) {
        // Any denied permission closes the page; an empty list keeps it open.
        if (!CollectionUtil.isEmpty(deniedPermissions)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
