package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.step.SportManager;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;
import org.privilio.beesport.sport.util.BeeSportConfigUtil;

public class BeeSportRecorderService extends BeeSportService {

    private static String logTag;

    private SportManager stepManager;

    static {
        fixHelper.fixfunc(new int[]{2840, 2841, 2842, 2843, 2844, 2845, 2846, 2847, 2848});
        initLogTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Not a single shared instance: every new object runs the init() hook again. stepManager
     * has no initializer, so it is null when init() starts.
     */
    public BeeSportRecorderService() {
        init();
    }

    static void initLogTag() {
        logTag = BeeSportRecorderService.class.getSimpleName();
    }

    @Override
    protected void init() {
        stepManager = new SportManager();
        refreshConfig();
    }

    /**
     * The settings the server gives this brand of phone (the config SPORT_PARAM) go into the
     * model, which the step counting then follows.
     */
    public void applyConfig(BeeSportConfigModel sportConfigModel) {
        BeeSportConfigUtil.BeeConfigModel config = BeeSportConfigUtil.getConfigModel();
        if (config != null) {
            sportConfigModel.setDistancePerStep(config.getDistancePerStep());
            sportConfigModel.setPeakThres(config.getPeakThres());
            sportConfigModel.setGpsThres(config.getGpsThres());
            sportConfigModel.setKalmanGpsThres(config.getKalmanGpsThres());
            sportConfigModel.setStepAlgoSelection(config.getStepAlgoSelection());
        }
        stepManager.setConfig(sportConfigModel);
    }

    // one accelerometer sample (m/s²) for the step counting
    public void update(double x, double y, double z) {
        stepManager.update(x, y, z, System.currentTimeMillis());
    }

    // the counting's state (StepListener)
    public void setState(int state) {
        stepManager.setState(state);
    }

    @Override
    // starts counting steps
    public void start() {
        stepManager.start();
    }

    @Override
    public void stop() {
        stepManager.stop();
    }

    // the steps counted so far
    public int getStepCount() {
        return stepManager.getStepCount();
    }

    // back to no steps, for a new run
    public void reset() {
        stepManager.reset();
    }

    // the sport settings as they are now, for the next steps
    public void refreshConfig() {
        applyConfig(BeeSportConfigModel.getInstance());
    }
}
