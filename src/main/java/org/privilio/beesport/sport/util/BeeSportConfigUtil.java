/*
 * Reads sport tuning values from ConfigManager under SPORT_PARAM as a map from platform keys to
 * BeeConfigModel, then picks the entry for this device. BeeConfigModel is a plain holder for the
 * step length, thresholds and step-algorithm choice filled in from that map.
 */
package org.privilio.beesport.sport.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.Map;

import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.CollectionUtil;

public class BeeSportConfigUtil {

    public static class BeeConfigModel extends BaseModel {
        private float distancePerStep;
        private float peakThres;
        private int gpsThres;
        private int kalmanGpsThres;
        private String stepAlgoSelection;

        static {
            fixHelper.fixfunc(new int[]{6296, 6297, 6298, 6299, 6300, 6301, 6302, 6303, 6304, 6305});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public float getDistancePerStep() {
            return distancePerStep;
        }

        public void setDistancePerStep(float distancePerStep) {
            this.distancePerStep = distancePerStep;
        }

        public float getPeakThres() {
            return peakThres;
        }

        public void setPeakThres(float peakThres) {
            this.peakThres = peakThres;
        }

        public int getGpsThres() {
            return gpsThres;
        }

        public void setGpsThres(int gpsThres) {
            this.gpsThres = gpsThres;
        }

        public int getKalmanGpsThres() {
            return kalmanGpsThres;
        }

        public void setKalmanGpsThres(int kalmanGpsThres) {
            this.kalmanGpsThres = kalmanGpsThres;
        }

        public String getStepAlgoSelection() {
            return stepAlgoSelection;
        }

        public void setStepAlgoSelection(String stepAlgoSelection) {
            this.stepAlgoSelection = stepAlgoSelection;
        }
    }

    public static BeeConfigModel getConfigModel() {
        // The anonymous TypeToken subclass keeps the full Map<String, BeeConfigModel> type at run
        // time, which a plain class literal cannot carry, so the values come back as
        // BeeConfigModel.
        Map<String, BeeConfigModel> map = (Map<String, BeeConfigModel>) ConfigManager.getInstance()
                .getObjectType(ConfigManager.ConfigKey.SPORT_PARAM, new com.google.gson.reflect.TypeToken<Map<String, BeeConfigModel>>() {
                    {
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }
                }.getType());
        BeeConfigModel beeConfigModel = null;
        if (map != null && !CollectionUtil.isMapEmpty(map)) {
            // A brand-specific entry is considered only when a plain "Android" entry exists.
            // Without "Android", the result is null even if a brand key is present.
            if (map.containsKey("Android")) {
                // The brand is lowercased, so a BRAND of "Foo" looks up "Android_foo". If that key
                // is absent, the generic "Android" entry is used.
                String type = "Android_" + Build.BRAND.toLowerCase();
                if (map.containsKey(type)) {
                    beeConfigModel = map.get(type);
                } else {
                    beeConfigModel = map.get("Android");
                }
            }
        }
        // The result is null when the config is missing or empty, or when it has no "Android" key.
        return beeConfigModel;
    }
}
