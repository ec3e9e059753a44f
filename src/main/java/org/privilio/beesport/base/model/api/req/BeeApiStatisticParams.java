/*
 * Batches tracking points for a statistics upload as a Vector of BeeApiStatisticModel entries,
 * serialized through BaseModel. The list is held by reference, so the constructor, getter and
 * setter share it with the caller.
 */
package org.privilio.beesport.base.model.api.req;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.Vector;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * bee对statistics.json请求包装类
 */
public class BeeApiStatisticParams extends BaseModel implements ApiSerializable {

    private Vector<BeeApiStatisticModel> trackPoints;

    static {
        fixHelper.fixfunc(new int[]{2449, 2450, 2451});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeApiStatisticParams(){}

    public BeeApiStatisticParams(Vector<BeeApiStatisticModel> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public Vector<BeeApiStatisticModel> getTrackPoints() {
        return trackPoints;
    }

    public void setTrackPoints(Vector<BeeApiStatisticModel> trackPoints) {
        this.trackPoints = trackPoints;
    }


    /**
     * Empties the list before dropping it, so a caller holding the same Vector sees it emptied
     * too; getTrackPoints then returns null until a new list is set.
     */
    public void clear() {
        if (this.trackPoints != null) {
            this.trackPoints.clear();
        }
        this.trackPoints = null;
    }
}
