package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.service.location.GpsPointCorrector;

public class BeeGpsLocationProcessor extends BeeSportService {

    private static BeeGpsLocationProcessor instance;

    private GpsPointCorrector locationFilter;

    static {
        fixHelper.fixfunc(new int[]{3136, 3137, 3138, 3139});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static BeeGpsLocationProcessor getInstance() {
        if (null == instance) {
            instance = new BeeGpsLocationProcessor();
        }
        return instance;
    }

    /**
     * init() runs from the constructor, so the hook has already run on the instance before
     * getInstance returns it.
     */
    private BeeGpsLocationProcessor() {
        init();
    }

    @Override
    protected void init() {
        locationFilter = new GpsPointCorrector();
    }

    // the fix as the run takes it: a blurred one is drawn towards the way run so far
    public BeeSportGpsLocationModel process(BeeSportGpsLocationModel location) {
        return location == null ? null : correct(location);
    }

    private BeeSportGpsLocationModel correct(BeeSportGpsLocationModel location) {
        return locationFilter.correct(location);
    }

    // a new run: no way run so far
    public void reset() {
        init();
    }
}
