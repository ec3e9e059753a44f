package org.privilio.beesport.sport.service.location;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.Date;
import java.util.List;

import org.privilio.beesport.sport.manager.ActivitySectionProvider;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseBasicData;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseEnvData;
import org.privilio.beesport.sport.model.common.BeeRunningKmSection;
import org.privilio.beesport.sport.model.common.BeeRunningOneHundredMeterSection;
import org.privilio.beesport.sport.model.common.BeeRunningTenSecondsSection;
import org.privilio.beesport.sport.model.process.BeeRunningSectionList;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;

public class SportSummaryImpl implements ActivitySectionProvider {

    private BeeSportTracker base;

    static {
        fixHelper.fixfunc(new int[]{1793, 1794, 1795, 1796, 1797, 1798, 1799, 1800, 1801, 1802, 1803, 1804});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Runs the empty constructor first and then keeps the tracker. An instance built through the
     * no-argument constructor keeps base as null.
     */
    public SportSummaryImpl(BeeSportTracker base) {
        this();
        this.base = base;
    }

    public SportSummaryImpl() {
    }

    /**
     * The hundred-metre and kilometre builders share one argument order: position first, then
     * index, altitude, distance, start time, pause flag and status.
     */
    private native BeeRunningOneHundredMeterSection createHundredMeterSection(double lat, double lon, int index, double altitude,
                                                     double distance, Date startTime, boolean isPaused, int status);

    /**
     * The argument order differs from the other two builders. Duration sits between distance and
     * start time, and lat and lon come last, after status. Check the order at every call.
     */
    private native BeeRunningTenSecondsSection createTenSecondsSection(int index, double altitude,
                                                  double distance, double duration, Date startTime, boolean isPaused,
                                                  int status, double lat, double lon);

    private native BeeRunningKmSection createKmSection(double lat, double lon, int index, double altitude,
                                      double distance, Date startTime, boolean isPaused, int status);

    public native BeeRunningSectionList getProcessResult();

    public native BeeRunningApiActivityAnalyseEnvData getEnvData();

    public native Date getStartTime();

    public native double getAverageSpeed();

    public native int getStepCount();

    /**
     * These overrides come from ActivitySectionProvider. Their signatures must keep matching that
     * interface.
     */
    @Override
    public native double getDistance();

    @Override
    public native int getTimeSeconds();

    @Override
    public native List<BeeRunningKmSection> getKmSections();

    public native BeeRunningApiActivityAnalyseBasicData getBasicData();
}
