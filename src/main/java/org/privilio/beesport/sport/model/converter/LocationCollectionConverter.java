/*
 * Converts a BeeRunningManager's totals and track into the API location collection. Distance,
 * duration, start time and the SectionTimeStats paces are copied first. The point list is then
 * chosen by size: tiny tracks pass through, mid-sized tracks are split into segments and
 * interpolated, and very large tracks are downsampled. Finally, each chosen point is mapped to a
 * BeeRunningApiLocationPoint.
 */
package org.privilio.beesport.sport.model.converter;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationPoint;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.util.BeeSportPointHolder;
import org.privilio.beesport.sport.util.PointDownsampler;
import org.privilio.beesport.sport.util.SectionTimeStats;

/**
 * 采样和差值处理
 */
public class LocationCollectionConverter {

    public static BeeRunningApiLocationCollection buildLocationCollection(BeeRunningManager manager){
        BeeRunningApiLocationCollection collection = new BeeRunningApiLocationCollection();
        // The distance is truncated to an int.
        collection.setDistance((int)manager.getDistance());
        collection.setTimeSeconds(manager.getTimeSeconds());
        // getStartDate() is dereferenced without a check, so the manager needs a start date. The
        // millisecond time becomes fractional seconds.
        collection.setStartTime(manager.getStartDate().getTime() / 1000.);
        SectionTimeStats.SectionTimeResult sectionTimeResult = SectionTimeStats.computeSectionTimes(manager);

        // The pace fields stay unset when SectionTimeStats returns null.
        if(sectionTimeResult != null) {
            collection.setBestPace(sectionTimeResult.getBestPace());
            collection.setWorstPace(sectionTimeResult.getWorstPace());
            collection.setAveragePace(sectionTimeResult.getAveragePace());
        }
        List<BeeSportDataPoint> collectPoints = new ArrayList<>();
        List<BeeSportDataPoint> points = manager.getDataPoints();
        if(points != null){
            if(points.size() <= 3){
                collectPoints.addAll(points);
            }else if( points.size() <= 14400){
                // The first point is always kept as is, and segment scanning begins at index 1.
                collectPoints.add(points.get(0));
                BeeSportDataPoint startPoint = points.get(1);
                for(int i = 1; i < points.size ();i ++){
                    BeeSportDataPoint lastPoint = startPoint;
                    BeeSportDataPoint dataPoint = points.get(i);
                    BeeSportDataPoint nextDataPoint = null;
                    if(i+ 1 < points.size()){
                        nextDataPoint = points.get(i + 1);
                    }
                    // A segment ends at a point flagged as last, just before a point flagged as
                    // first, or at the final index.
                    if(dataPoint.isLastPoint() || (nextDataPoint != null && nextDataPoint.isFirstPoint()) || i == points.size() - 1){
                        int startIndex = points.indexOf(lastPoint), endIndex = points.indexOf(dataPoint);
                        // Positions come from indexOf, which finds the first equal element. A
                        // segment spanning fewer than three steps, such as indices 1 to 3, is
                        // copied directly. A longer one, such as 1 to 5 in a six-point track with
                        // no flags, is interpolated by BeeSportPointHolder between its end points.
                        if(endIndex - startIndex < 3){
                            collectPoints.addAll(points.subList(startIndex,endIndex + 1));
                        }else {
                            BeeSportPointHolder holder = new BeeSportPointHolder(points.subList(startIndex, endIndex + 1));
                            holder.interpolate(lastPoint, dataPoint);
                            List<BeeSportDataPoint> tempPoints = holder.getPoints();
                            if (tempPoints != null) {
                                collectPoints.addAll(tempPoints);
                            }
                        }
                        // 下一段从下一个点开始
                        if(i + 1 >= points.size()){
                            startPoint = lastPoint;
                        }else{
                            // The next segment begins at the point after the boundary; at the
                            // final index there is no next segment, so the old start is kept.
                            startPoint = nextDataPoint;
                        }
                    }else{
                        // Inside a segment, its start point is carried forward unchanged.
                        startPoint = lastPoint;
                    }
                }
            }else{
                // Above 14400 points, the whole track goes to PointDownsampler with the truncated
                // distance instead of being interpolated.
                collectPoints = PointDownsampler.downsamplePoints(manager.getDataPoints(),(int)manager.getDistance());
            }
        }



        List<BeeRunningApiLocationPoint> beeopints = new ArrayList<>();
        // Each output point copies the position, km index, first-point flag, pace, speed from the
        // previous point and broken flag.
        for (int i = 0; i < collectPoints.size(); i++) {
            BeeRunningApiLocationPoint bi = new BeeRunningApiLocationPoint();
            BeeSportDataPoint loc = collectPoints.get(i);
            bi.setLatitude(loc.getLatitude());
            bi.setLongitude(loc.getLongitude());
            bi.setKmIndex(loc.getKmIndex());
            bi.setIsFirstPoint(loc.isFirstPoint());
            bi.setPace(loc.getPace());
            bi.setSpeedFromLast(loc.getSpeedFromLast());
            bi.setBrokenPoint(loc.isBrokenPoint());
            beeopints.add(bi);
        }
        collection.setPoints(beeopints);
        return collection;
    }
}
