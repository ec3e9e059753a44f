/*
 * Wraps a list of BeeSportDataPoint records in a BaseModel. The constructor copies the given
 * points into a list of its own; setPoints instead stores the caller's list itself, and getPoints
 * returns whichever list is held, so changes made through it show in this object.
 */
package org.privilio.beesport.sport.model.process;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.model.BaseModel;

public class BeeRunningPointsArray extends BaseModel {
    private List<BeeSportDataPoint> points = new ArrayList<>();

    static {
        fixHelper.fixfunc(new int[]{3497, 3498});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeRunningPointsArray(List<BeeSportDataPoint> points) {
        if (!CollectionUtil.isEmpty(points)) {
            this.points.addAll(points);
        }
    }

    public List<BeeSportDataPoint> getPoints() {
        return points;
    }

    public void setPoints(List<BeeSportDataPoint> points) {
        this.points = points;
    }
}
