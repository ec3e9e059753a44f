package org.privilio.beesport.sport.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.sport.model.process.BeeSportDataPoint;

public class BeeSportPointHolder {

    /**
     * The constructor replaces this list with the caller's own list object, so both see the same
     * changes. pendingPoints stays null until interpolate sets it.
     */
    private List<BeeSportDataPoint> points = new ArrayList<>();
    private List<BeeSportDataPoint> pendingPoints;

    static {
        fixHelper.fixfunc(new int[]{4488, 4489});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeSportPointHolder(List<BeeSportDataPoint> points){
        this.points = points;
    }

    public List<BeeSportDataPoint> getPoints() {
        return pendingPoints != null ? pendingPoints : points;
    }

    /**
     * The stretch from p1 to p2 as it was recorded: the points are a second apart already, so
     * there is nothing to fill in between them.
     */
    public void interpolate(BeeSportDataPoint p1, BeeSportDataPoint p2) {
        pendingPoints = new ArrayList<>(points.subList(points.indexOf(p1), points.indexOf(p2) + 1));
    }
}
