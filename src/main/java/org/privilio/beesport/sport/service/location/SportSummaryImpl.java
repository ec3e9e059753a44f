/*
 * Turns a tracker's recorded points into the analysis summary. Ten-second sections are grouped by
 * each point's second, and splitByDistance cuts kilometre and hundred-metre sections by distance.
 * Distance, steps and start time are read from the tracker, and the time run is the last point's
 * second. getEnvData describes the device and step settings. Each call walks the tracker's current
 * point list afresh, so nothing is kept between calls.
 */
package org.privilio.beesport.sport.service.location;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.sport.manager.ActivitySectionProvider;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseBasicData;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseEnvData;
import org.privilio.beesport.sport.model.common.BeeRunningDistanceSection;
import org.privilio.beesport.sport.model.common.BeeRunningKmSection;
import org.privilio.beesport.sport.model.common.BeeRunningOneHundredMeterSection;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;
import org.privilio.beesport.sport.model.common.BeeRunningTenSecondsSection;
import org.privilio.beesport.sport.model.process.BeeRunningSectionList;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;

public class SportSummaryImpl implements ActivitySectionProvider {

    /**
     * The tracker whose points and totals are read; every method except getBasicData reads it.
     */
    private BeeSportTracker base;

    static {
        fixHelper.fixfunc(new int[]{1793, 1794, 1795, 1796, 1797, 1798, 1799, 1800, 1801, 1802, 1803, 1804});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public SportSummaryImpl(BeeSportTracker base) {
        this();
        this.base = base;
    }

    /**
     * Leaves base unset; the summary methods need the tracker constructor.
     */
    public SportSummaryImpl() {
    }

    /**
     * Stores only the index, the starting distance and the record time; the position, height,
     * pause and status arguments are not kept.
     */
    private BeeRunningOneHundredMeterSection createHundredMeterSection(double lat, double lon, int index, double altitude,
                                                     double distance, Date startTime, boolean isPaused, int status) {
        BeeRunningOneHundredMeterSection section = new BeeRunningOneHundredMeterSection();
        section.setIndex(index);
        section.setActualDistance(distance);
        section.setRecordTime(startTime);
        return section;
    }

    /**
     * Keeps the index, distance, seconds, time and position; height, pause and status are not
     * stored.
     */
    private BeeRunningTenSecondsSection createTenSecondsSection(int index, double altitude,
                                                  double distance, double duration, Date startTime, boolean isPaused,
                                                  int status, double lat, double lon) {
        BeeRunningTenSecondsSection section = new BeeRunningTenSecondsSection();
        section.setIndex(index);
        section.setDistance(distance);
        section.setActualSeconds(duration);
        section.setRecordTime(startTime);
        section.setLatitude(lat);
        section.setLongitude(lon);
        return section;
    }

    /**
     * Built like the hundred-metre section.
     */
    private BeeRunningKmSection createKmSection(double lat, double lon, int index, double altitude,
                                      double distance, Date startTime, boolean isPaused, int status) {
        BeeRunningKmSection section = new BeeRunningKmSection();
        section.setIndex(index);
        section.setActualDistance(distance);
        section.setRecordTime(startTime);
        return section;
    }

    /**
     * Cuts the run's points into sections of the given length (m), numbered from 1: each holds the
     * time (s), steps and climb of its stretch, and is finished once its length is covered; the
     * distance beyond that starts the next one. The last section may be unfinished.
     */
    private List<BeeRunningDistanceSection> splitByDistance(int length) {
        List<BeeRunningDistanceSection> sections = new ArrayList<>();
        BeeRunningDistanceSection section = null;
        // carried is the distance past the end of the last finished section, and the next section
        // starts from it. startSecond and startSteps are where that section began.
        double carried = 0;
        int startSecond = 0;
        int startSteps = 0;
        for (BeeSportDataPoint point : base.getDataPoints()) {
            if (section == null) {
                // A section opens at the first point after the last one closed and is numbered by
                // how many sections exist. Any length other than KILOMETERS yields hundred-metre
                // sections.
                section = length == BeeRunningDistanceSection.KILOMETERS
                        ? createKmSection(point.getLatitude(), point.getLongitude(), sections.size() + 1, point.getAltitude(), carried, point.getEndTime(), false, 0)
                        : createHundredMeterSection(point.getLatitude(), point.getLongitude(), sections.size() + 1, point.getAltitude(), carried, point.getEndTime(), false, 0);
                sections.add(section);
            }
            section.setActualDistance(section.getActualDistance() + point.getDistance());
            // Only gains count towards the climb; descents add nothing.
            section.setClimb(section.getClimb() + Math.max(0, point.getElevationGain()));
            // Time and steps are measured from the second and step count at which the previous
            // section closed; each point overwrites them with the stretch so far.
            section.setTimeIntervals(point.getSequence() - startSecond);
            section.setAccumulativeSeconds(point.getSequence());
            section.setStepNum(point.getStepCount() - startSteps);
            section.setRecordTime(point.getEndTime());
            // Example, length 1000: a section at 990 m gets a 25 m point and reaches 1015 m. It is
            // capped at 1000 m and finished, and the next section starts at 15 m.
            if (section.getActualDistance() >= length) {
                carried = section.getActualDistance() - length;
                section.setActualDistance(length);
                section.setIsFinished(true);
                startSecond = point.getSequence();
                startSteps = point.getStepCount();
                section = null;
            }
        }
        // Example: 1000 m in 300 s with 900 steps gives 12 km/h, a cadence of 180 and a stride of
        // about 1.11 m. Sections with no time or no steps keep their defaults.
        for (BeeRunningDistanceSection done : sections) {
            if (done.getTimeIntervals() > 0) {
                // km/h and steps a minute
                done.setSpeed(done.getActualDistance() / 1000 / (done.getTimeIntervals() / 3600.0));
                done.setCadence((int) (done.getStepNum() / (done.getTimeIntervals() / 60.0)));
            }
            if (done.getStepNum() > 0) {
                done.setStride(done.getActualDistance() / done.getStepNum());
            }
        }
        return sections;
    }

    /**
     * The run in ten-second, kilometre and hundred-metre sections, for the analysis.
     */
    public BeeRunningSectionList getProcessResult() {
        List<BeeRunningTenSecondsSection> tenSeconds = new ArrayList<>();
        BeeRunningTenSecondsSection section = null;
        int startSteps = 0;
        for (BeeSportDataPoint point : base.getDataPoints()) {
            // Seconds 1 to 10 fall in section 1 and 11 to 20 in section 2; a point with a new
            // index opens a new section.
            int index = (point.getSequence() - 1) / 10 + 1;
            if (section == null || section.getIndex() != index) {
                if (section != null) {
                    // The closed section's steps are added to the base, so each section's steps
                    // count from where the previous one ended.
                    startSteps += section.getStepNum();
                }
                section = createTenSecondsSection(index, point.getAltitude(), 0, 0, point.getEndTime(), false, 0, point.getLatitude(), point.getLongitude());
                tenSeconds.add(section);
            }
            section.setDistance(section.getDistance() + point.getDistance());
            // Counts one second per point; the section is finished once it holds ten points.
            section.setActualSeconds(section.getActualSeconds() + 1);
            section.setClimb(section.getClimb() + Math.max(0, point.getElevationGain()));
            section.setStepNum(point.getStepCount() - startSteps);
            // The position ends up as the section's last point.
            section.setLatitude(point.getLatitude());
            section.setLongitude(point.getLongitude());
            section.setIsFinished(section.getActualSeconds() >= 10);
        }
        BeeRunningSectionList result = new BeeRunningSectionList();
        result.setTenSecondsSections(tenSeconds);
        // getKmSections walks the points again for the kilometre sections.
        result.setKmSections(getKmSections());
        List<BeeRunningOneHundredMeterSection> hundreds = new ArrayList<>();
        for (BeeRunningDistanceSection hundred : splitByDistance(BeeRunningDistanceSection.BEE_DISTANCESECTION_100M)) {
            // The cast holds because splitByDistance builds hundred-metre sections for any length
            // but KILOMETERS.
            hundreds.add((BeeRunningOneHundredMeterSection) hundred);
        }
        result.setOneHundredMeterSections(hundreds);
        return result;
    }

    /**
     * Where the figures come from: this phone, the GPS for the height, the accelerometer for the
     * steps (whether it gave any) and the app's version.
     */
    public BeeRunningApiActivityAnalyseEnvData getEnvData() {
        BeeRunningApiActivityAnalyseEnvData envData = new BeeRunningApiActivityAnalyseEnvData();
        envData.setPlatform("Android");
        envData.setAltitudeType("gps");
        envData.setStepCountType(BeeSportConfigModel.getInstance().getStepAlgoSelection());
        envData.setMotionDataRecieved(getStepCount() > 0);
        envData.setVersionNum(AppUtil.getVersionCode());
        envData.setDeviceName(DeviceInfoUtil.getDeviceModel());
        return envData;
    }

    public Date getStartTime() {
        return base.getStartTime();
    }

    // km/h over the time run
    public double getAverageSpeed() {
        // Example: 5000 m over 1500 s gives 12 km/h. With no points the time is 0, and so is the
        // speed.
        return getTimeSeconds() > 0 ? getDistance() / 1000 / (getTimeSeconds() / 3600.0) : 0;
    }

    public int getStepCount() {
        return base.getStepCount();
    }

    @Override
    public double getDistance() {
        return base.getDistance();
    }

    /**
     * The seconds run, pauses left out: the second the last point was taken in.
     */
    @Override
    public int getTimeSeconds() {
        List<BeeSportDataPoint> points = base.getDataPoints();
        // 0 for an empty run.
        return points.isEmpty() ? 0 : points.get(points.size() - 1).getSequence();
    }

    @Override
    public List<BeeRunningKmSection> getKmSections() {
        List<BeeRunningKmSection> kmSections = new ArrayList<>();
        for (BeeRunningDistanceSection section : splitByDistance(BeeRunningDistanceSection.KILOMETERS)) {
            // The cast holds because KILOMETERS makes splitByDistance build kilometre sections.
            kmSections.add((BeeRunningKmSection) section);
        }
        return kmSections;
    }

    public BeeRunningApiActivityAnalyseBasicData getBasicData() {
        // A new, unfilled object on each call.
        return new BeeRunningApiActivityAnalyseBasicData();
    }
}
