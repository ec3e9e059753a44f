/*
 * Stand-in for the AMap 3D map SDK's Marker: a marker put on the stand-in map, which keeps its
 * position, icon, rotation and z-index to be read back.
 */
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private LatLng position;
    private float rotateAngle;
    private float zIndex;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.position = options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
