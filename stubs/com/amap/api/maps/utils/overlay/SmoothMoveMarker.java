/*
 * Stand-in for the AMap 3D map SDK's SmoothMoveMarker (a marker that slides along a track). The
 * project names only its type and its MoveListener; the code that would drive it is native.
 */
package com.amap.api.maps.utils.overlay;

public class SmoothMoveMarker {

    public interface MoveListener {
        /** Called with the distance left to move. */
        void move(double distance);
    }
}
