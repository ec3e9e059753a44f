/*
 * Builds the activity-analysis payload from a run's section list. The hundred-metre sections are
 * passed through unchanged. The ten-second sections first get neighbour-smoothed strides from
 * computeStride. splitSections then cuts long finished sections into roughly ten-second pieces and
 * renumbers everything.
 */
package org.privilio.beesport.sport.model.converter;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseData;
import org.privilio.beesport.sport.model.common.BeeRunningTenSecondsSection;
import org.privilio.beesport.sport.model.process.BeeRunningSectionList;

/**
 * 填充10秒的数据
 */
public class ActivityAnalyseConverter {

    public static BeeRunningApiActivityAnalyseData buildAnalyseData(BeeRunningSectionList sectionList){
        BeeRunningApiActivityAnalyseData analyseData = new BeeRunningApiActivityAnalyseData();
        // The current user's id is read from BeeUserManager for the payload.
        analyseData.setUserId(BeeUserManager.getCurrentUser().getUserId());
        analyseData.setMyAHundredSections(sectionList.getOneHundredMeterSections());
        // computeStride runs first, on the unsplit sections, so each stride is averaged with its
        // neighbours. splitSections then replaces long finished sections with pieces whose stride
        // is recomputed from their own distance and steps, when they have steps.
        analyseData.setMyTenSecondSections(splitSections(computeStride(sectionList.getTenSecondsSections())));
        return analyseData;
    }

    /**
     * Finished sections longer than 30 s are cut into floor(seconds / 10) equal pieces, with any
     * leftover steps given one each to the first pieces. For
     * example, 45 s, 90 m and 60 steps becomes 4 pieces of 11.25 s, 22.5 m and 15 steps. All
     * output is renumbered consecutively from 1.
     */
    private static List<BeeRunningTenSecondsSection> splitSections(List<BeeRunningTenSecondsSection> sections){
        List<BeeRunningTenSecondsSection> temp = new ArrayList<>();
        // A null or empty input yields an empty list, never null.
        if(sections == null || sections.size() <= 0 ){
            return temp;
        }
        int index = 1;
        for (BeeRunningTenSecondsSection section : sections){
            if(section.isFinished() && section.getActualSeconds() > 30){
                // The cast truncates, and because seconds exceed 30 there are at least 3 pieces;
                // for example, 30.5 s gives 3 pieces of about 10.17 s.
                int dividedNum = (int)(section.getActualSeconds() / 10);
                for(int i = 0;i < dividedNum; i++){
                    BeeRunningTenSecondsSection temSection = new BeeRunningTenSecondsSection();
                    temSection.setActualSeconds(section.getActualSeconds() / dividedNum);
                    temSection.setDistance(section.getDistance() / dividedNum);
                    temSection.setClimb(section.getClimb() / dividedNum);
                    // Each piece gets the base share plus one for the first (steps mod pieces)
                    // pieces, which keeps the total unchanged: 61 steps over 4 pieces gives 16,
                    // 15, 15, 15.
                    temSection.setStepNum(section.getStepNum() / dividedNum + (i < section.getStepNum() % dividedNum ? 1 : 0));
                    temSection.setIsFinished(section.isFinished());
                    temSection.setLatitude(section.getLatitude());
                    temSection.setLongitude(section.getLongitude());
                    temSection.setRecordTime(section.getRecordTime());
                    temSection.setIndex(index);
                    // The step check avoids dividing by zero, so a piece with no steps keeps its
                    // default stride.
                    if(temSection.getStepNum() > 0){
                        //每步 米
                        temSection.setStride(temSection.getDistance() / temSection.getStepNum());
                    }
                    if(temSection.getActualSeconds() > 0){
                        //时速
                        temSection.setSpeed(temSection.getDistance() / (temSection.getActualSeconds() / 3600));
                        // 每分钟步数
                        temSection.setCadence((int)(temSection.getStepNum() / (temSection.getActualSeconds() / 60)));
                    }

                    temp.add(temSection);
                    index++;
                }
            }else{
                // Unfinished or short sections are not copied: the original object is renumbered
                // and added as is.
                section.setIndex(index);
                temp.add(section);
                index++;
            }
        }
        return temp;
    }

    /**
     * 计算步幅
     */
    private static List<BeeRunningTenSecondsSection> computeStride(List<BeeRunningTenSecondsSection> sections){
        // Each stride is the summed distance over the summed steps of the section and its
        // immediate neighbours; the first and last sections have only one neighbour. For distances
        // 20, 30, 25 and steps 10, 15, 12, the middle stride is 75 / 37 ≈ 2.03. Zero total steps
        // gives 0, and the list is changed in place and returned.
        if(sections != null && sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                double distance = 0;
                int steps = 0;
                if(i > 0){
                    BeeRunningTenSecondsSection pre = sections.get(i - 1);
                    distance += pre.getDistance();
                    steps += pre.getStepNum();
                }
                if(i < sections.size() - 1){
                    BeeRunningTenSecondsSection next = sections.get(i + 1);
                    distance += next.getDistance();
                    steps += next.getStepNum();

                }
                BeeRunningTenSecondsSection current = sections.get(i);
                distance += current.getDistance();
                steps += current.getStepNum();
                if(steps > 0){
                    current.setStride(distance / steps);
                }else{
                    current.setStride(0);
                }
            }
        }
        return sections;
    }

}
