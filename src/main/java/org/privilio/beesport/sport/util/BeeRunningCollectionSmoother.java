/*
 * Builds a new location collection: summary fields are copied unchanged from the input, and each
 * point gets a pace averaged over its neighbours, weighted by the distance between them. The input
 * collection is left as it is, and a null input gives null.
 */
package org.privilio.beesport.sport.util;

import android.location.Location;

import java.util.ArrayList;

import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationPoint;

public class BeeRunningCollectionSmoother {

    public static BeeRunningApiLocationCollection smoothCollection(BeeRunningApiLocationCollection beeRunningApiCollection){
        if (beeRunningApiCollection != null) {
            BeeRunningApiLocationCollection result = new BeeRunningApiLocationCollection();
            result.setActivityId(beeRunningApiCollection.getActivityId());
            result.setTimeSeconds(beeRunningApiCollection.getTimeSeconds());
            result.setBestPace(beeRunningApiCollection.getBestPace());
            result.setAveragePace(beeRunningApiCollection.getAveragePace());
            result.setWorstPace(beeRunningApiCollection.getWorstPace());
            result.setDistance(beeRunningApiCollection.getDistance());
            result.setStartTime(beeRunningApiCollection.getStartTime());
            result.setPoints(new ArrayList<BeeRunningApiLocationPoint>());

            if (beeRunningApiCollection.getPoints() != null){
                int total = beeRunningApiCollection.getPoints().size();
                for (int i = 0; i < total; ++i) {
                    // average over a window of up to 3 points on each side
                    int leftShift = i >= 3? 3 : i;
                    // Near the ends the window is cut short. With 10 points, point 0 uses points 0
                    // to 3 and point 9 uses points 6 to 9.
                    int rightShift = i < total - 3? 3 : total - i - 1;
                    int par = 0;
                    double dis = 0.0;
                    BeeRunningApiLocationPoint pre_p = null;
                    for (BeeRunningApiLocationPoint p : beeRunningApiCollection.getPoints().subList(i - leftShift, i+rightShift+1)){
                        if (pre_p != null) {
                            float[] results = new float[3];
                            Location.distanceBetween(pre_p.getLatitude(), pre_p.getLongitude(), p.getLatitude(), p.getLongitude(), results);
                            dis += results[0];
                            // Each segment adds its later point's pace times the segment's length
                            // in km, truncated to an int. A result of 0 is raised to 1, so every
                            // segment adds at least 1 to par.
                            int tmp = (int)(p.getPace() * (results[0] / 1000.0));
                            if (tmp == 0) {
                                tmp = 1;
                            }
                            par += tmp;
                        }
                        pre_p = p;
                    }

                    BeeRunningApiLocationPoint p = beeRunningApiCollection.getPoints().get(i);
                    BeeRunningApiLocationPoint newP = new BeeRunningApiLocationPoint();
                    newP.setIsFirstPoint(p.isFirstPoint());
                    newP.setKmIndex(p.getKmIndex());
                    newP.setLatitude(p.getLatitude());
                    newP.setLongitude(p.getLongitude());
                    newP.setSpeedFromLast(p.getSpeedFromLast());
                    // The pace is par divided by the window's length in km. For example, two 500 m
                    // segments with paces of 300 and 360 give par 150+180=330 over 1 km, so the
                    // pace is 330. If dis is 0, a lone point gives 0/0.0, which is NaN and casts
                    // to 0. Coincident points instead give a positive par over 0.0, which is
                    // infinity and casts to Integer.MAX_VALUE.
                    newP.setPace((int)(par / (dis / 1000.0)));
                    newP.setBrokenPoint(p.getBrokenPoint());
                    result.getPoints().add(newP);
                }
            }
            return result;
        }
        return null;
    }
}
