/*
 * Turns an activity and its analysis sections into chart series and a pace table. analyze first
 * builds step, stride and climb series from ten-second sections, then builds a kilometre or a
 * hundred-metre pace table from hundred-metre sections depending on the activity's distance, and
 * finally copies the indoor and adjust flags. Every method is static and works only on its
 * arguments and locals, so no state is shared between calls.
 */
package org.privilio.beesport.sport.viewmodel.analysis;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.sport.constant.RunningDistance;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseData;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.common.BeeRunningOneHundredMeterSection;
import org.privilio.beesport.sport.model.common.BeeRunningTenSecondsSection;
import org.privilio.beesport.sport.util.DurationFormatter;
import org.privilio.beesport.sport.viewmodel.AnalysisResult;
import org.privilio.beesport.sport.viewmodel.BeeRunningPaceDetailCellModel;
import org.privilio.beesport.sport.viewmodel.PaceDetailModel;
import org.privilio.beesport.sport.viewmodel.SeriesModel;

public class PaceAnalyzer {
    
    /**
     * With a null activity the result is all empty defaults; with null analyseData the series are
     * empty and their max/min texts come out as "0" or "0.0", and only an activity over 1 km gets
     * a pace detail with units set.
     */
    public static AnalysisResult analyze(BeeRunningApiActivityAnalyseData analyseData,
                                         BeeRunningApiActivityAnalyseData analyseDataInMapMode,
                                         BeeRunningApiActivityData activityData) {
        AnalysisResult result = new AnalysisResult();
        if (activityData == null) {
            return result;
        }
        // This replaces the empty result built above; the map-mode data is turned into a non-null
        // empty instance when absent.
        result = buildSeriesResult(activityData, analyseData, orEmptyAnalyseData(analyseDataInMapMode));
        result.setPaceDetail(pickPaceDetail(analyseData, activityData));
        result.setIndoor(activityData.getIndoor());
        result.setAdjust(activityData.isAdjust());
        return result;
    }

    /**
     * The comparison is strict, so a run of exactly the 1 km constant still gets the hundred-metre
     * table.
     */
    private static PaceDetailModel<Integer> pickPaceDetail(BeeRunningApiActivityAnalyseData analyseData,
                                                           BeeRunningApiActivityData activityData) {
        if (activityData != null && activityData.getPersonalResult().getDistance() > RunningDistance.BeeRunningDistance_1KM.distance) {
            return buildKilometerPaceDetail(analyseData, activityData);
        } else {
            return buildHundredMeterPaceDetail(analyseData, activityData);
        }
    }
    
    /**
     * Groups every ten hundred-metre sections into one kilometre row, summing their time intervals
     * and actual distances, and puts leftover sections into a trailing row. A finished row's pace
     * is the summed seconds; an unfinished row's pace is scaled to a full kilometre. The chart
     * values receive the raw summed seconds, so for unfinished rows the value and the cell pace
     * differ.
     */
    public static PaceDetailModel<Integer> buildKilometerPaceDetail(BeeRunningApiActivityAnalyseData analyseData, BeeRunningApiActivityData activityData) {
        PaceDetailModel<Integer> paceDetail = new PaceDetailModel();
        paceDetail.setSectionUnit("公里");
        paceDetail.setValueUnit("分钟");
        paceDetail.setUnit("公里");
        if (analyseData == null || analyseData.getMyAHundredSections() == null) {
            return paceDetail;
        }
        List<BeeRunningOneHundredMeterSection> sections = analyseData.getMyAHundredSections();
        long statTimes = sections.size();
        double timeIntervals = 0.f;
        double accumulativeSeconds = 0.f;
        double actualDistance = 0.f;
        // <2> Statistic available datas to construct search scope
        int slowestPace = 0;
        int fastestPace = Integer.MAX_VALUE;
        List<Integer> paceValues = new ArrayList<>();
        List<String> paceLabels = new ArrayList<>();
        List<BeeRunningPaceDetailCellModel> paceDetailCellModels = new ArrayList<>();
        for (int index = 0; index < statTimes; index++) {
            BeeRunningOneHundredMeterSection hundredMeterSection = null;
            if (index < sections.size()) {
                hundredMeterSection = sections.get(index);
            }
            if (hundredMeterSection != null) {
                // Time and distance accumulate until a row is emitted and the sums are cleared.
                timeIntervals += hundredMeterSection.getTimeIntervals();
                actualDistance += hundredMeterSection.getActualDistance();
                // The last section takes the activity's total time instead of its own accumulated
                // seconds; the value only matters when a row is emitted.
                if (index == sections.size() - 1) {
                    accumulativeSeconds = activityData.getPersonalResult().getTimeSeconds();
                } else {
                    accumulativeSeconds = hundredMeterSection.getAccumulativeSeconds();
                }
            }
            // Every tenth section (indices 9, 19, ...) closes a row; 25 sections give rows after
            // 10 and 20, and the remaining 5 go to the trailing row.
            if ((index + 1) % 10 == 0) {
                BeeRunningPaceDetailCellModel paceDetailCellModel = new BeeRunningPaceDetailCellModel();
                paceDetailCellModel.setIndexValue(String.valueOf(paceDetailCellModels.size() + 1));
                // When a block summed no time, the row is still added with pace 0 and unfinished,
                // no chart value is added, and the distance sum carries into the next block
                // because nothing is reset.
                if (timeIntervals > 0.f) {
                    // Whether a kilometre is finished is read from its tenth section alone.
                    if (hundredMeterSection != null && hundredMeterSection.isFinished()) {
                        if (timeIntervals > slowestPace) {
                            slowestPace = (int)timeIntervals;
                        }
                        if (timeIntervals < fastestPace) {
                            fastestPace = (int)timeIntervals;
                        }
                        paceDetailCellModel.setMyPace((int)timeIntervals);
                        paceDetailCellModel.setIsFinished(true);
                    } else {
                        // Scaled per kilometre: 400 s over 800 m gives 400 / 0.8 = 500.
                        paceDetailCellModel.setMyPace((int)(timeIntervals / (actualDistance / 1000)));
                        paceDetailCellModel.setIsFinished(false);
                    }
                    paceValues.add((int)timeIntervals);
                    paceDetailCellModel.setMyAccumulativeTime((int)accumulativeSeconds);
                    timeIntervals = 0.f;
                    actualDistance = 0.f;
                }
                paceLabels.add(String.valueOf(paceLabels.size() + 1));
                paceDetailCellModels.add(paceDetailCellModel);
            }
        }
        // Trailing partial row, added only when time remains after the last full block; its index
        // continues the numbering.
        BeeRunningPaceDetailCellModel paceDetailCellModel = new BeeRunningPaceDetailCellModel();
        paceDetailCellModel.setIndexValue(String.valueOf(paceDetailCellModels.size() + 1));
        if (timeIntervals > 0.f) {
            if (sections.size() % 10 == 0 && sections.get(sections.size() - 1).isFinished()) {
                if (timeIntervals > slowestPace) {
                    slowestPace = (int)timeIntervals;
                }
                if (timeIntervals < fastestPace) {
                    fastestPace = (int)timeIntervals;
                }
                paceDetailCellModel.setIsFinished(true);
                paceDetailCellModel.setMyPace((int)timeIntervals);
                paceValues.add((int)timeIntervals);
            } else {
                // The partial row keeps finished as false and adds no chart value, so 25 sections
                // give 3 cells but only 2 values; 150 s over 300 m gives a pace of 500.
                paceDetailCellModel.setMyPace((int)(timeIntervals / (actualDistance / 1000)));
            }
            paceDetailCellModel.setMyAccumulativeTime((int)accumulativeSeconds);
            paceLabels.add(String.valueOf(paceLabels.size() + 1));
            paceDetailCellModels.add(paceDetailCellModel);
        }

        // <3> Eliminate values that are not in the range of finding
        if (paceValues != null && paceValues.size() >= 3) {
            paceDetail.setMinText(DurationFormatter.formatMinSec(fastestPace));
            paceDetail.setMaxText(DurationFormatter.formatMinSec(slowestPace));

            for (int index = 0; index < paceDetailCellModels.size(); index ++) {
                BeeRunningPaceDetailCellModel cellModel = paceDetailCellModels.get(index);
                if (cellModel.getMyPace() == fastestPace) {
                    cellModel.setIsBest(true);
                }
                if (cellModel.getMyPace() == slowestPace) {
                    cellModel.setIsWorst(true);
                }
                // Renumbers rows 1..n in list order.
                cellModel.setIndexValue(String.valueOf(index + 1));
            }
            // When the last row is unfinished and its scaled pace lies outside the finished range,
            // its chart value is dropped so it does not stretch the chart; the size check requires
            // that the last row actually contributed a value. subList returns a view over the
            // original list.
            BeeRunningPaceDetailCellModel lastCell = paceDetailCellModels.get(paceDetailCellModels.size() - 1);
            if (null != lastCell && !lastCell.isFinished() && paceDetailCellModels.size() == paceValues.size() &&
                    (lastCell.getMyPace() < fastestPace || lastCell.getMyPace() > slowestPace)) {
                paceValues = paceValues.subList(0, paceValues.size() - 1);
            }
        }
        // After the drop there can be one more label than value.
        paceDetail.setLabels(paceLabels);
        paceDetail.setValues(paceValues);
        paceDetail.setCells(paceDetailCellModels);
        
        return paceDetail;
    }

    /**
     * Builds one row per hundred-metre section, with no grouping. A null analyseData returns a
     * detail with default units; otherwise the section list and activityData must be non-null, and
     * units are set even when there are no sections.
     */
    public static PaceDetailModel<Integer> buildHundredMeterPaceDetail(BeeRunningApiActivityAnalyseData analyseData, BeeRunningApiActivityData activityData) {
        PaceDetailModel<Integer> paceDetail = new PaceDetailModel();
        if (analyseData == null) {
            return paceDetail;
        }
        // <1> Construct data collection object
        int slowestPace = 0;
        int fastestPace = Integer.MAX_VALUE;
        List<Integer> paceValues = new ArrayList<>();
        List<String> paceLabels = new ArrayList<>();
        List<BeeRunningPaceDetailCellModel> paceDetailCellModels = new ArrayList<>();
        for (int index = 0; index < analyseData.getMyAHundredSections().size(); index ++) {
            BeeRunningOneHundredMeterSection hundredMeterSection = analyseData.getMyAHundredSections().get(index);
            BeeRunningPaceDetailCellModel paceDetailCellModel = new BeeRunningPaceDetailCellModel();
            paceDetailCellModel.setIndexValue(String.valueOf(index + 1));
            paceDetailCellModel.setIsFinished(hundredMeterSection.isFinished());
            // the last section takes the total running time
            if (index != analyseData.getMyAHundredSections().size() - 1) {
                paceDetailCellModel.setMyAccumulativeTime((int)hundredMeterSection.getAccumulativeSeconds());
            } else {
                paceDetailCellModel.setMyAccumulativeTime(activityData.getPersonalResult().getTimeSeconds());
            }
            // Finished sections use the raw interval as pace and set the fastest and slowest
            // bounds; unfinished ones are scaled to 100 m, so 18 s over 60 m gives 18 / 0.6 = 30.
            if (hundredMeterSection.isFinished()) {
                if (hundredMeterSection.getTimeIntervals() > slowestPace) {
                    slowestPace = (int)hundredMeterSection.getTimeIntervals();
                }
                if (hundredMeterSection.getTimeIntervals() < fastestPace) {
                    fastestPace = (int)hundredMeterSection.getTimeIntervals();
                }

                paceDetailCellModel.setMyPace((int)hundredMeterSection.getTimeIntervals());
            } else {
                paceDetailCellModel.setMyPace((int)(hundredMeterSection.getTimeIntervals() / (hundredMeterSection.getActualDistance() / 100)));
            }
            // The chart always receives the raw interval, so values and cells stay the same length
            // here.
            paceValues.add((int)hundredMeterSection.getTimeIntervals());
            paceDetailCellModels.add(paceDetailCellModel);
            paceLabels.add(String.valueOf(index + 1));
        }

        // <3> Eliminate values that are not in the range of finding
        boolean hasEnough = paceValues.size() > 3;
        if (hasEnough) {
            for (BeeRunningPaceDetailCellModel cellModel : paceDetailCellModels) {
                if (cellModel.getMyPace() == fastestPace) {
                    cellModel.setIsBest(true);
                }
                if (cellModel.getMyPace() == slowestPace) {
                    cellModel.setIsWorst(true);
                }
            }
            paceDetail.setMinText(DurationFormatter.formatMinSec(fastestPace));
            paceDetail.setMaxText(DurationFormatter.formatMinSec(slowestPace));

            // Same drop rule as the kilometre table; since values and cells match in count here,
            // only the unfinished and out-of-range checks decide.
            BeeRunningPaceDetailCellModel lastCell = paceDetailCellModels.get(paceDetailCellModels.size() - 1);
            if (null != lastCell && !lastCell.isFinished() && paceDetailCellModels.size() == paceValues.size() &&
                    (lastCell.getMyPace() < fastestPace || lastCell.getMyPace() > slowestPace)) {
                paceValues = paceValues.subList(0, paceValues.size() - 1);
            }
        }
        paceDetail.setValues(paceValues);
        paceDetail.setLabels(paceLabels);
        paceDetail.setCells(paceDetailCellModels);
        paceDetail.setSectionUnit("百米");
        paceDetail.setValueUnit("秒/百米");
        paceDetail.setUnit("百米");
        
        return paceDetail;
    }

    /**
     * Builds step, stride and climb series from ten-second sections in one of two modes: runs
     * longer than 60 s are bucketed into minutes of six sections, shorter runs plot each section.
     * Min and max are tracked during the loop, clamped afterwards and formatted into the series
     * texts.
     */
    private static AnalysisResult buildSeriesResult(BeeRunningApiActivityData result,
                                                    BeeRunningApiActivityAnalyseData analyseData,
                                                    BeeRunningApiActivityAnalyseData analyseDataInMapMode) {
        // <x> Varaiable Defintion
        AnalysisResult model = new AnalysisResult();
        SeriesModel<Integer> stepSeriesModel = new SeriesModel();
        SeriesModel<Double> strideSeriesModel = new SeriesModel();
        SeriesModel<Float> climbSeriesModel = new SeriesModel();
        
        // <x> Fetch data
        int maxStep = 0, minStep = Integer.MAX_VALUE;
        // Float.MAX_VALUE serves as a "not yet seen" minimum; the clamps after the loops turn
        // untouched sentinels into the matching maximum.
        double maxStride = 0.0, minStride = Float.MAX_VALUE;
        double maxClimb = 0.0, minClimb = Float.MAX_VALUE;
        
        // <0> Process analyse datas in step, stride, climb
        if (analyseData != null) {
            // Exactly 60 seconds still uses the ten-second mode.
            boolean hasHundredMeterStepSections = result.getPersonalResult().getTimeSeconds() > 60;
            if (hasHundredMeterStepSections) {
                double sumStrideValue = 0.f;
                int sumStepValue = 0;
                float sumClimbValue = 0.0f;
                List<String> labels = new ArrayList<>();
                List<Integer> stepValues = new ArrayList<>();
                List<Double> strideValues = new ArrayList<>();
                List<Float> climbValues = new ArrayList<>();
                for (int index = 0; index < analyseData.getMyTenSecondSections().size(); index++) {
                    BeeRunningTenSecondsSection section = analyseData.getMyTenSecondSections().get(index);

                    sumStepValue += section.getStepNum();
                    // The climb sum is never reset at a bucket boundary, unlike steps and stride,
                    // so each minute's climb value is the running total since the start.
                    sumClimbValue = (float)(sumClimbValue + section.getClimb());
                    // Stride is step-weighted: 10 steps at 1.0 m and 30 at 1.2 m give (10 + 36) /
                    // 40 = 1.15 for the bucket.
                    sumStrideValue += (section.getStepNum()) * section.getStride();

                    // Every sixth section closes a one-minute bucket, labelled with its 1-based
                    // minute number.
                    if ((index + 1) % 6 == 0) {
                        stepValues.add(sumStepValue);
                        if (sumStepValue > 0) {
                            strideValues.add(sumStrideValue / sumStepValue);
                        } else {
                            strideValues.add(0.0);
                        }
                        climbValues.add(sumClimbValue);

                        labels.add(String.valueOf(labels.size() + 1));

                        if (sumStepValue > maxStep)
                            maxStep = sumStepValue;
                        if (sumStepValue < minStep)
                            minStep = sumStepValue;

                        if (sumClimbValue > maxClimb)
                            maxClimb = sumClimbValue;
                        if (sumClimbValue < minClimb)
                            minClimb = sumClimbValue;

                        // Buckets with no steps add a stride of 0 to the series but leave the
                        // stride max and min untouched.
                        if (sumStepValue > 0) {
                            double stride = sumStrideValue / sumStepValue;
                            if (stride > maxStride) {
                                maxStride = stride;
                            }
                            if (stride < minStride) {
                                minStride = stride;
                            }
                        }
                        sumStepValue = 0;
                        sumStrideValue = 0;
                    }
                }

                // A trailing partial minute is added only when it has steps, and its stride only
                // when positive, so the stride list can be one shorter than the step list; this
                // bucket does not update the min/max values.
                if (sumStepValue > 0) {
                    stepValues.add(sumStepValue);
                    if (sumStrideValue > 0) {
                        strideValues.add(sumStrideValue / sumStepValue);
                    }
                    climbValues.add(sumClimbValue);
                }
                if (sumStepValue != 0) {
                    labels.add(String.valueOf(labels.size() + 1));
                }

                stepSeriesModel.setValues(stepValues);
                stepSeriesModel.setSectionUnit("分钟");
                stepSeriesModel.setValueUnit("步");

                strideSeriesModel.setValues(strideValues);
                strideSeriesModel.setSectionUnit("分钟");
                strideSeriesModel.setValueUnit("米");

                // Climb values are shifted so the smallest becomes 0.
                climbSeriesModel.setValues(shiftNonNegative(climbValues));
                climbSeriesModel.setSectionUnit("分钟");
                climbSeriesModel.setValueUnit("米");
                
                // All three minute series share the same sampled labels.
                List<String> markLabels = sampleLabels(labels);
                stepSeriesModel.setLabels(markLabels);
                strideSeriesModel.setLabels(markLabels);
                climbSeriesModel.setLabels(markLabels);
            } else {
                // <1> Traverse chart value slots to find limited values
                List<Integer> stepDatas = new ArrayList<>();
                List<Double> strideDatas = new ArrayList<>();
                List<Float> climbDatas = new ArrayList<>();
                List<String> labelDatas = new ArrayList<>();
                for (int index = 0; index < analyseData.getMyTenSecondSections().size(); index++) {
                    BeeRunningTenSecondsSection section = analyseData.getMyTenSecondSections().get(index);

                    // <2> Statistic chart values
                    if (section.getStepNum() > maxStep) {
                        maxStep = section.getStepNum();
                    }
                    if (section.getStepNum() < minStep) {
                        minStep = section.getStepNum();
                    }

                    if (section.getClimb() > maxClimb) {
                        maxClimb = section.getClimb();
                    }
                    if (section.getClimb() < minClimb) {
                        minClimb = section.getClimb();
                    }

                    if (section.getStride() > maxStride) {
                        maxStride = section.getStride();
                    }
                    if (section.getStride() < minStride) {
                        minStride = section.getStride();
                    }

                    stepDatas.add(section.getStepNum());
                    climbDatas.add((float)section.getClimb());
                    if (section.getStepNum() > 0) {
                        strideDatas.add(section.getStride());
                    } else {
                        strideDatas.add(0.0);
                    }
                    labelDatas.add(String.valueOf(index + 1));
                }
                List<String> markLabels = sampleLabels(labelDatas);
                stepSeriesModel.setLabels(markLabels);
                stepSeriesModel.setValues(stepDatas);
                stepSeriesModel.setSectionUnit("十秒");
                stepSeriesModel.setValueUnit("步");

                strideSeriesModel.setLabels(markLabels);
                strideSeriesModel.setValues(strideDatas);
                strideSeriesModel.setSectionUnit("十秒");
                strideSeriesModel.setValueUnit("米");

                // Climb keeps the full label list, while step and stride get the sampled labels.
                climbSeriesModel.setLabels(labelDatas);
                climbSeriesModel.setValues(shiftNonNegative(climbDatas));
                climbSeriesModel.setSectionUnit("十秒");
                climbSeriesModel.setValueUnit("米");
            }
        }

        // With no sections the sentinels remain; these clamps turn them into 0 and 0.0.
        if (minStep > maxStep) {
            minStep = maxStep;
        }
        if (minStride > maxStride) {
            minStride = maxStride;
        }
        // Shifts the climb range the way shiftNonNegative shifts the values: min -2 and max 5
        // become min 0 and max 7.
        if (minClimb < 0) {
            maxClimb = maxClimb - minClimb;
            minClimb = 0;
        }
        if (minClimb > maxClimb) {
            minClimb = maxClimb;
        }

        // String.format uses the default locale, so the decimal separator of the %.1f texts
        // follows the device settings.
        stepSeriesModel.setMaxText(String.format("%d", maxStep));
        stepSeriesModel.setMinText(String.format("%d", minStep));
        strideSeriesModel.setMaxText(String.format("%.1f", maxStride));
        strideSeriesModel.setMinText(String.format("%.1f", minStride));
        climbSeriesModel.setMaxText(String.format("%.1f", maxClimb));
        climbSeriesModel.setMinText(String.format("%.1f", minClimb));

        model.setStepSeries(stepSeriesModel);
        model.setStrideSeries(strideSeriesModel);
        model.setClimbSeries(climbSeriesModel);

        return model;
    }

	/**
	 * The running minimum starts at 0, so only a negative minimum triggers a shift; otherwise the
	 * same list instance comes back. [-2, 1, 3] becomes [0, 3, 5], and null becomes a new empty
	 * list.
	 */
	private static List<Float> shiftNonNegative(List<Float> climbs) {
		List<Float> newClimbs = new ArrayList<>();
		if(climbs!=null){
			float minValue = 0;
			for(Float f:climbs){
				minValue = f < minValue ? f : minValue;
			}
			if(minValue<0f){
				for(Float f:climbs){
					newClimbs.add(f-minValue);
				}
				return newClimbs;
			}else{
				return climbs;
			}
		}else{
			return new ArrayList<>();
		}
	}

    /**
     * Fewer than ten labels come back as the same list; longer lists keep every (size / 5)-th
     * label, so 23 labels give a step of 4 and keep "4", "8", "12", "16", "20". Null gives an
     * empty list.
     */
    private static List<String> sampleLabels(List<String> labels) {
        List<String> markLabels = new ArrayList<>();
        if (labels != null) {
            if (labels.size() < 10) {
                return labels;
            } else {
                long sample = labels.size() / 5;
                for (int index = 0; index < labels.size(); index++) {
                    if ((index + 1) % sample == 0) {
                        markLabels.add(labels.get(index));
                    }
                }
            }
            return markLabels;
        } else {
            return markLabels;
        }
    }
    
    /**
     * Null becomes a freshly constructed empty instance, so the callee always receives a non-null
     * object.
     */
    private static BeeRunningApiActivityAnalyseData orEmptyAnalyseData(BeeRunningApiActivityAnalyseData analyseData) {
        BeeRunningApiActivityAnalyseData emptyModel = new BeeRunningApiActivityAnalyseData();
        return analyseData == null ? emptyModel : analyseData;
    }
}
