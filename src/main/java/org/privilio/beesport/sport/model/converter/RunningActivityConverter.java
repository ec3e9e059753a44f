/*
 * Assembles the activity upload from a BeeRunningManager. It fills the activity header, a personal
 * result and a one-entry section result with the current user's per-kilometre data. Start and
 * finish times follow the same rules in both the header and the personal result. The paces come
 * from SectionTimeStats, and the calories come from CalorieUtil applied to the distance.
 */
package org.privilio.beesport.sport.model.converter;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiKmData;
import org.privilio.beesport.sport.model.api.BeeRunningApiPersonalData;
import org.privilio.beesport.sport.model.api.BeeRunningApiStatisticsData;
import org.privilio.beesport.sport.model.common.BeeRunningKmSection;
import org.privilio.beesport.sport.model.common.BeeRunningSession;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.util.CalorieUtil;
import org.privilio.beesport.sport.util.SectionTimeStats;

public class RunningActivityConverter {
    public static BeeRunningApiActivityData buildActivityData(BeeRunningManager bm) {
        BeeRunningSession session = bm.getRunningSession();
        BeeRunningApiActivityData beeActivityApiData = new BeeRunningApiActivityData();
        // Without a start date, the start time is the finish time minus the duration: finishing at
        // 1,000,000 s after an 1800 s run gives 998,200 s. With neither date, no start time is
        // set.
        if(bm.getStartDate() != null) {
            beeActivityApiData.setStartTime(bm.getStartDate().getTime() / 1000.);
        }else if(bm.getFinishDate() != null){
            beeActivityApiData.setStartTime((bm.getFinishDate().getTime() / 1000.) - bm.getTimeSeconds());
        }
        if(bm.getFinishDate() != null) {
            beeActivityApiData.setFinishTime(bm.getFinishDate().getTime() / 1000.);
        }
        beeActivityApiData.setIndoor(bm.isIndoor());
        beeActivityApiData.setType(session.getType());
        BeeRunningApiPersonalData personalData = new BeeRunningApiPersonalData();
        List<BeeRunningKmSection> kmSections = bm.getKmSections();
        personalData.setUserId(BeeUserManager.getCurrentUser().getUserId());
        personalData.setDistance((int) bm.getDistance());
        personalData.setTimeSeconds(bm.getTimeSeconds());
        personalData.setSteps(bm.getSteps());
        personalData.setClimb(bm.getClimb());
        // Calories are computed from the distance truncated to an int, and nothing else.
        personalData.setCalorie(CalorieUtil.calculateCalories((int)bm.getDistance()));

        // These are the same time rules as the header above, so both records carry identical start
        // and finish times.
        if(bm.getStartDate() != null) {
            personalData.setStartTime(bm.getStartDate().getTime() / 1000.);
        }else if(bm.getFinishDate() != null){
            personalData.setStartTime((bm.getFinishDate().getTime() / 1000.) - bm.getTimeSeconds());
        }
        if(bm.getFinishDate() != null) {
            personalData.setFinishTime(bm.getFinishDate().getTime() / 1000.);
        }

        List<BeeSportDataPoint> points = bm.getDataPoints();
        // Start and end coordinates come from the first and last recorded points, and are left
        // unset when there are no points.
        if(points != null && points.size() > 0){
            personalData.setStartLatitude(points.get(0).getLatitude());
            personalData.setStartLongitude(points.get(0).getLongitude());
            personalData.setEndLatitude(points.get(points.size() - 1).getLatitude());
            personalData.setEndLongitude(points.get(points.size() - 1).getLongitude());
        }
        // The pace figures come from the same SectionTimeStats computation used by
        // LocationCollectionConverter.
        SectionTimeStats.SectionTimeResult sectionTimeResult = SectionTimeStats.computeSectionTimes(bm);
        personalData.setBestPace(sectionTimeResult.getBestPace());
        personalData.setWorstPace(sectionTimeResult.getWorstPace());
        personalData.setAveragePace(sectionTimeResult.getAveragePace());

        beeActivityApiData.setPersonalResult(personalData);

        //填充自己每公里的跑步数据
        BeeRunningApiStatisticsData beeRunningStatisticData = new BeeRunningApiStatisticsData();
        beeRunningStatisticData.setUserId(BeeUserManager.getCurrentUser().getUserId());
        // The section result holds this single entry, flagged as the user's own result.
        beeRunningStatisticData.setIsOwnResult(true);
        // Kilometre data is set only when the manager has km sections, each converted in order
        // through transformToApiModel.
        if(kmSections != null) {
            List<BeeRunningApiKmData> kms = new ArrayList<>();
            for (BeeRunningKmSection bm2 : kmSections) {
                kms.add(bm2.transformToApiModel());
            }
            beeRunningStatisticData.setKmDataArrays(kms);
        }
        List<BeeRunningApiStatisticsData> statisticsDatas = new ArrayList<>();
        statisticsDatas.add(beeRunningStatisticData);
        beeActivityApiData.setSectionResult(statisticsDatas);
        return beeActivityApiData;
    }
}
