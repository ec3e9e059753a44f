/*
 * Stand-in for the AMap 3D map SDK's Circle: a circle put on the stand-in map, kept to be read
 * back.
 */
package com.amap.api.maps.model;

public class Circle {

    private final CircleOptions options;
    private LatLng center;
    private float zIndex;
    private boolean visible = true;

    public Circle(CircleOptions options) {
        this.options = options;
        this.center = options.getCenter();
    }

    public CircleOptions getOptions() {
        return options;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return options.getRadius();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
