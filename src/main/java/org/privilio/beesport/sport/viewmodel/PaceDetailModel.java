/*
 * Extends a chart series with list rows and a unit label for the pace table. The inherited values
 * and labels feed the chart while the cells feed the list; PaceAnalyzer fills both, and the number
 * of cells can differ from the number of values.
 */
package org.privilio.beesport.sport.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

public class PaceDetailModel<T> extends SeriesModel<T> {

    private List<BeeRunningPaceDetailCellModel> cells = new ArrayList<>();
    
    /**
     * Default unit; the hundred-metre builder in PaceAnalyzer replaces it with its own unit.
     */
    private String unit = "公里";
    
    static {
        fixHelper.fixfunc(new int[]{6589, 6590, 6591, 6592});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    public PaceDetailModel(){
    	
    }

    public List<BeeRunningPaceDetailCellModel> getCells() {
        return cells;
    }

    public void setCells(List<BeeRunningPaceDetailCellModel> cells) {
        this.cells = cells;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
