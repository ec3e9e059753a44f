/*
 * Stand-in for the AMap 3D map SDK's AMap (the map controller). Nothing is drawn: it keeps the
 * markers, polylines, circles, camera, map type, location source and listeners it is given, so
 * they can be read back (getMarkers, getPolylines, getCircles, ...). Camera moves are reported to
 * the camera listener, "loaded" is reported once the view is attached, and a screenshot is the
 * view drawn into a bitmap.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NAVI = 4;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private int myLocationType;
    private LocationSource locationSource;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    OnMapTouchListener touchListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * With moveToCenter the camera moves to the middle of the new markers.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        boolean placed = false;
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
            if (option.getPosition() != null) {
                bounds.include(option.getPosition());
                placed = true;
            }
        }
        if (moveToCenter && placed) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker, line and circle. */
    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public List<Circle> getCircles() {
        return circles;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public LocationSource getLocationSource() {
        return locationSource;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public OnMapClickListener getOnMapClickListener() {
        return mapClickListener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /**
     * There are no tiles to wait for: the map counts as loaded once its view is attached.
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    /**
     * Draws the map view into a bitmap and hands it to both callbacks (state 1: drawn in full).
     */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
