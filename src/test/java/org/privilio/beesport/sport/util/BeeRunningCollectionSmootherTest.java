/*
 * Checks the collection smoother. Each point's new pace is a distance-weighted mean over a window
 * of up to three points on either side, clipped at the list's ends, and each segment carries the
 * pace of its later point. The result keeps the activity id and the point count, and the input
 * points keep their old pace. A single point gets pace zero, and null gives null.
 */
package org.privilio.beesport.sport.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeRunningCollectionSmootherTest {

    /**
     * Every point shares longitude 120.0, so segment lengths depend on latitude alone.
     */
    private static BeeRunningApiLocationPoint point(double latitude, int pace) {
        BeeRunningApiLocationPoint p = new BeeRunningApiLocationPoint();
        p.setLatitude(latitude);
        p.setLongitude(120.0);
        p.setPace(pace);
        return p;
    }

    @Test
    public void paceIsDistanceWeightedOverAClippedWindowOfThree() {
        // 0.01 degree of latitude is about 1.11 km; the last segment is twice as long.
        List<BeeRunningApiLocationPoint> points = new ArrayList<>();
        // The pace 9999 never counts: no segment ends at point 0, which is why point 0 still
        // smooths to 300.
        points.add(point(30.00, 9999));
        points.add(point(30.01, 300));
        points.add(point(30.02, 300));
        points.add(point(30.03, 300));
        points.add(point(30.05, 600));
        BeeRunningApiLocationCollection collection = new BeeRunningApiLocationCollection();
        collection.setActivityId(7L);
        collection.setPoints(points);

        BeeRunningApiLocationCollection smoothed = BeeRunningCollectionSmoother.smoothCollection(collection);

        assertEquals(7L, smoothed.getActivityId());
        assertEquals(5, smoothed.getPoints().size());
        // point 0 sees points 0..3: a segment takes the pace of its later point
        assertEquals(300, smoothed.getPoints().get(0).getPace(), 2);
        // points 1..3 see all five: (3 x 1.11 km at 300 + 2.22 km at 600) / 5.56 km
        assertEquals(420, smoothed.getPoints().get(2).getPace(), 2);
        // point 4 sees points 1..4: weighted by distance, 450 (a plain mean would give 400)
        assertEquals(450, smoothed.getPoints().get(4).getPace(), 2);
        // Smoothing leaves the pace of the input's own point objects as it was.
        assertEquals(9999, points.get(0).getPace());
    }

    @Test
    public void singlePointGetsPaceZeroAndNullGivesNull() {
        List<BeeRunningApiLocationPoint> points = new ArrayList<>();
        points.add(point(30.0, 300));
        BeeRunningApiLocationCollection collection = new BeeRunningApiLocationCollection();
        collection.setPoints(points);

        // A lone point has no segment to weigh, so its 300 comes out as 0.
        assertEquals(0, BeeRunningCollectionSmoother.smoothCollection(collection).getPoints().get(0).getPace());
        assertNull(BeeRunningCollectionSmoother.smoothCollection(null));
    }
}
