package org.privilio.beesport.sport.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.privilio.beesport.sport.model.process.BeeSportDataPoint;

/**
 * Downsample data points
 */

public class PointDownsampler {

  /**
   * Downsample data points
   *
   * Consecutive unmarked points are merged into one point, at most ratio points per block.
   */
  public static List<BeeSportDataPoint> downsamplePoints(List<BeeSportDataPoint> points, int totalDistance) {
    List<BeeSportDataPoint> samplePoints = new ArrayList<BeeSportDataPoint>();

    // Ratio is 10 by default, 15 above 10000, 25 above 20000 and 50 above 50000, judged on
    // distance or point count. The first matching bracket wins, so distance 60000 with 15000
    // points gives 15.
    int ratio = 10;
    if (totalDistance > 0 && points != null && points.size() > 0) {
      if ((10000 < totalDistance && totalDistance <= 20000) || (10000 < points.size() && points.size() <= 20000))
        ratio = (int)(ratio * 1.5);
      else if ((20000 < totalDistance && totalDistance <= 50000) || (20000 < points.size() && points.size() <= 50000))
        ratio = (int)(ratio * 2.5);
      else if (50000 < totalDistance || 50000 < points.size()) {
        ratio = 50;
      }
    }

    if (points != null && points.size() > 0) {
      int stepCount = 0;
      double elevationGain = 0.0D;
      double summedDistance = 0.0D;

      boolean placeholder = true;
      Date startDate = null;

      int pointsInCurrentBlock = 0;

      for (int i = 0; i < points.size(); i++) {
        BeeSportDataPoint originalPoint = points.get(i);

        BeeSportDataPoint nextPoint = null;
        if (i < points.size() - 1) {
          nextPoint = points.get(i + 1);
        }

        // A point is folded into the block only if all four fields are -1, it is not a first point,
        // the block has room and the next point exists and is not a first point. So the last point
        // is always emitted, and a block covers at most ratio + 1 originals.
        if (isPlaceholderPoint(originalPoint) && (originalPoint.isFirstPoint() == false)
                && pointsInCurrentBlock < ratio && (nextPoint != null && nextPoint.isFirstPoint() == false)) {
          stepCount += originalPoint.getCalories();
          elevationGain += originalPoint.getElevationGain();
          summedDistance += originalPoint.getDistance();

          if (placeholder) {
            startDate = originalPoint.getStartTime();
            placeholder = false;
          }

          pointsInCurrentBlock++;
        } else {
          BeeSportDataPoint newPoint = new BeeSportDataPoint();

          newPoint.setLatitude(originalPoint.getLatitude());
          newPoint.setLongitude(originalPoint.getLongitude());

          newPoint.setAltitude(originalPoint.getAltitude());

          newPoint.setAccuracy(originalPoint.getAccuracy());

          newPoint.setStartTime(originalPoint.getStartTime());
          newPoint.setEndTime(originalPoint.getEndTime());

          newPoint.setDistance(originalPoint.getDistance());

          newPoint.setStatus(originalPoint.getCalories());
          newPoint.setSpeed(originalPoint.getSpeedFromLast());

          newPoint.setElevationGain(originalPoint.getElevationGain());
          newPoint.setPace(originalPoint.getPace());

          newPoint.setElevationLoss(originalPoint.getElevationLoss());
          newPoint.setKmIndex(originalPoint.getKmIndex());
          newPoint.setTenSecondsSectionIndex(originalPoint.getTenSecondsSectionIndex());

          newPoint.setOneHundredMeterSectionIndex(originalPoint.getOneHundredMeterSectionIndex());
          newPoint.setLapIndex(originalPoint.getLapIndex());
          // When points were folded, their steps, distance and elevation are added to this point,
          // and the block's first getStartTime() replaces its own.
          if (!placeholder) {
            newPoint.setStatus(newPoint.getCalories() + stepCount);

            newPoint.setDistance(summedDistance + newPoint.getDistance());
            newPoint.setElevationGain(newPoint.getElevationGain() + elevationGain);

            newPoint.setStartTime(startDate);

            // Example: getDuration() of 600 over 2000 m gives 300.
            if (newPoint.getDistance() > 0)
              newPoint.setPace((int)(newPoint.getDuration() / (newPoint.getDistance() / 1000.0)));

            if (newPoint.getDuration() > 0)
              newPoint.setSpeed((float)(newPoint.getDistance() / (newPoint.getDuration() / 3600.0)));
          }

          samplePoints.add(newPoint);

          stepCount = 0;
          elevationGain = 0.0D;
          summedDistance = 0.0D;
          placeholder = true;
          startDate = null;
          pointsInCurrentBlock = 0;
        }
      }

    }

    // Never null; null or empty input gives an empty list.
    return samplePoints;
  }

  private static boolean isPlaceholderPoint(BeeSportDataPoint point) {
    return (point.getKmIndex() == -1) && (point.getOneHundredMeterSectionIndex() == -1) && (point.getTenSecondsSectionIndex() == -1) && (point.getLapIndex() == -1);
  }

}
