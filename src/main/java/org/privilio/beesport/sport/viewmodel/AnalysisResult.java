/*
 * Holds one analysis output: a pace detail, step, stride and climb chart series, and two flags
 * copied from the activity. Every model field starts as an empty non-null instance, so a result
 * returned before any analysis, such as PaceAnalyzer.analyze with no activity, can be read without
 * null checks. Setters replace whole objects rather than merging into them.
 */
package org.privilio.beesport.sport.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

public class AnalysisResult {

    private PaceDetailModel<Integer> paceDetail = new PaceDetailModel();

    private SeriesModel<Integer> stepSeries = new SeriesModel();
    private SeriesModel<Double> strideSeries = new SeriesModel();
    private SeriesModel<Float> climbSeries = new SeriesModel();

    /**
     * indoor and adjust are filled by PaceAnalyzer.analyze from the activity's getIndoor and
     * isAdjust; nothing in this class derives them.
     */
    private boolean indoor;
    private boolean adjust;
    
    static {
        fixHelper.fixfunc(new int[]{6312, 6313, 6314, 6315, 6316, 6317, 6318, 6319, 6320, 6321, 6322, 6323});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    public PaceDetailModel<Integer> getPaceDetail() {
        return paceDetail;
    }

    public void setPaceDetail(PaceDetailModel<Integer> paceDetail) {
        this.paceDetail = paceDetail;
    }

    public SeriesModel<Integer> getStepSeries() {
        return stepSeries;
    }

    public void setStepSeries(SeriesModel<Integer> stepSeries) {
        this.stepSeries = stepSeries;
    }

    public SeriesModel<Double> getStrideSeries() {
        return strideSeries;
    }

    public void setStrideSeries(SeriesModel<Double> strideSeries) {
        this.strideSeries = strideSeries;
    }

    public SeriesModel<Float> getClimbSeries() {
        return climbSeries;
    }

    public void setClimbSeries(SeriesModel<Float> climbSeries) {
        this.climbSeries = climbSeries;
    }
    
    public boolean isIndoor() {
        return indoor;
    }

    public void setIndoor(boolean indoor) {
        this.indoor = indoor;
    }
    
    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }
}
