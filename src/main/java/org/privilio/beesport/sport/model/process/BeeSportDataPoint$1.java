package org.privilio.beesport.sport.model.process;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

/**
 * Creator installed as BeeSportDataPoint.CREATOR. It uses the raw Parcelable.Creator type, so the
 * overridden methods return Object and Object[].
 */
final class BeeSportDataPoint$1 implements Parcelable.Creator {
    static {
        fixHelper.fixfunc(new int[]{6946, 6947, 6948, 6949});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeSportDataPoint createPoint(Parcel source) {
        return new BeeSportDataPoint(source);
    }

    public BeeSportDataPoint[] newPointArray(int size) {
        return new BeeSportDataPoint[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createPoint(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPointArray(size);
    }
}
