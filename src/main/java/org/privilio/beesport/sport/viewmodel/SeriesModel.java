/*
 * Generic chart series: a value list, x-axis labels, section and value unit texts, and
 * pre-formatted max and min texts. Lists start empty and strings start as "", so an unfilled
 * series can be rendered. Setters keep the references they are given, so later changes to a
 * passed-in list show through.
 */
package org.privilio.beesport.sport.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

public class SeriesModel<T> {

    private List<T> values = new ArrayList<>();
    /**
     * Labels need not match values one for one; PaceAnalyzer often samples labels down for long
     * series.
     */
    private List<String> labels = new ArrayList<>();

    private String sectionUnit = "";
    private String valueUnit = "";
    /**
     * Max and min texts are formatted by the analyzer; nothing here computes them from the values.
     */
    private String maxText = "";
    private String minText = "";
    
    static {
        fixHelper.fixfunc(new int[]{6365, 6366, 6367, 6368, 6369, 6370, 6371, 6372, 6373, 6374, 6375, 6376});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    public SeriesModel(){}
    
    public String getSectionUnit() {
        return sectionUnit;
    }

    public void setSectionUnit(String sectionUnit) {
        this.sectionUnit = sectionUnit;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getMaxText() {
        return maxText;
    }

    public void setMaxText(String maxText) {
        this.maxText = maxText;
    }

    public String getMinText() {
        return minText;
    }

    public void setMinText(String minText) {
        this.minText = minText;
    }
}
