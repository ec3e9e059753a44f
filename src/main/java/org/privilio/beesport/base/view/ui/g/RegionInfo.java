/*
 * Serializable value holding a scale, an origin point and an index. The origin is copied into two
 * plain floats at construction, so it serializes with the object, and getOrigin builds a new
 * PointF on each call, so changing the returned point never changes the stored values.
 */
package org.privilio.beesport.base.view.ui.g;

import android.graphics.PointF;

import java.io.Serializable;

public class RegionInfo implements Serializable {
    private float scale;
    private float originX;
    private float originY;
    private int index;

    public RegionInfo(float scale, PointF origin, int index) {
        this.scale = scale;
        this.originX = origin.x;
        this.originY = origin.y;
        this.index = index;
    }

    public float getScale() {
        return scale;
    }

    public PointF getOrigin() {
        return new PointF(originX, originY);
    }
    
    public int getIndex() {
        return index;
    }
}
