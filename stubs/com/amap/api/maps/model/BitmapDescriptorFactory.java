/*
 * Stand-in for the AMap 3D map SDK's BitmapDescriptorFactory.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
