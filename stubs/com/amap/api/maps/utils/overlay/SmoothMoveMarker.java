/*
 * Stand-in for the AMap 3D map SDK's SmoothMoveMarker (a marker that slides along a track). No map
 * is drawn here: the marker is put on the AMap stand-in and moved to each point in turn, and the
 * listener hears the way left after each point, down to 0.
 */
package com.amap.api.maps.utils.overlay;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    public interface MoveListener {
        /** Called with the distance left to move. */
        void move(double distance);
    }

    private final AMap map;
    private Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private MoveListener listener;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (marker == null && !points.isEmpty()) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)));
        }
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    public void startSmoothMove() {
        for (int i = 1; i < points.size(); i++) {
            marker.setPosition(points.get(i));
            if (listener != null) {
                listener.move(distance(i));
            }
        }
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    // the way from the point to the last one (m)
    private double distance(int from) {
        double left = 0;
        float[] result = new float[1];
        for (int i = from; i < points.size() - 1; i++) {
            Location.distanceBetween(points.get(i).latitude, points.get(i).longitude,
                    points.get(i + 1).latitude, points.get(i + 1).longitude, result);
            left += result[0];
        }
        return left;
    }
}
