/*
 * Holds tuning values for step detection and GPS filtering, each with a built-in default used when
 * the stored value is unset. getInstance lazily creates one shared instance, though the public
 * constructor also allows separate instances. The getters treat 0, or a blank string, as unset, so
 * a stored zero is never returned.
 */
package org.privilio.beesport.sport.model.common;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.StringUtil;

public class BeeSportConfigModel extends BaseModel {

    private static BeeSportConfigModel instance;

    public static BeeSportConfigModel getInstance() {

        // Created on the first call and reused on every later call.
        if (null == instance) {
            instance = new BeeSportConfigModel();
        }
        return instance;
    }

    private static final float DEFAULT_DISTANCE_PER_STEP = 0.85f;

    private static final String DEFAULT_STEPALGOSELECTION = "SelfCorrelationOnly";

    private static final int DEFAULT_GPSTHRES = 55;

    private static final int DEFAULT_KALMAN_GPSTHRES = 30;

    private static final float DEFAULT_PEAKTHRES = 9.92f;

    private String stepAlgoSelection;

    private int gpsThres;

    private int kalmanGpsThres;

    private float peakThres;

    private float distancePerStep;

    public BeeSportConfigModel() {

    }

    public String getStepAlgoSelection() {

        // Any value that StringUtil.isBlank judges blank falls back to the default selection.
        if (StringUtil.isBlank(stepAlgoSelection)) {
            return DEFAULT_STEPALGOSELECTION;
        }

        return stepAlgoSelection;

    }

    public void setStepAlgoSelection(String stepAlgoSelection) {
        this.stepAlgoSelection = stepAlgoSelection;
    }

    public int getGpsThres() {

        // setGpsThres(0) therefore makes this getter return 55; the Kalman threshold, peak
        // threshold and distance per step follow the same rule that zero means default.
        if (this.gpsThres == 0) {
            return DEFAULT_GPSTHRES;
        }

        return gpsThres;
    }

    public void setGpsThres(int gpsThres) {
        this.gpsThres = gpsThres;
    }

    public int getKalmanGpsThres() {
        if (this.kalmanGpsThres == 0) {
            return DEFAULT_KALMAN_GPSTHRES;
        }
        return kalmanGpsThres;
    }

    public void setKalmanGpsThres(int kalmanGpsThres) {
        this.kalmanGpsThres = kalmanGpsThres;
    }

    public float getPeakThres() {

        if (this.peakThres == 0f) {
            return DEFAULT_PEAKTHRES;
        }
        return peakThres;
    }

    public void setPeakThres(float peakThres) {
        this.peakThres = peakThres;
    }

    public float getDistancePerStep() {

        // Uses exact float comparison, so only an exact 0 triggers the default of 0.85; a tiny
        // nonzero value is returned unchanged.
        if (distancePerStep == 0.0f) {
            return DEFAULT_DISTANCE_PER_STEP;
        }
        return distancePerStep;
    }

    public void setDistancePerStep(float distancePerStep) {
        this.distancePerStep = distancePerStep;
    }

}
