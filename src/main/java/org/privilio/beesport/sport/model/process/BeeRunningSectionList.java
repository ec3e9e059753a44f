/*
 * Groups a run's sections by kind: ten-second, kilometre and hundred-metre lists. The constructor
 * starts each list empty, so a fresh object's getters return a list that can be added to at once.
 * Each setter stores the list it is given, not a copy, and accepts null, which the matching getter
 * then returns.
 */
package org.privilio.beesport.sport.model.process;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.sport.model.common.BeeRunningKmSection;
import org.privilio.beesport.sport.model.common.BeeRunningOneHundredMeterSection;
import org.privilio.beesport.sport.model.common.BeeRunningTenSecondsSection;

public class BeeRunningSectionList {
    private List<BeeRunningTenSecondsSection> tenSecondsSections;
    private List<BeeRunningKmSection> kmSections;
    private List<BeeRunningOneHundredMeterSection> oneHundredMeterSections;

    static {
        fixHelper.fixfunc(new int[]{5447, 5448, 5449, 5450, 5451, 5452});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Each list is an ArrayList of its own, so the three kinds never share storage.
     */
    public BeeRunningSectionList() {
        tenSecondsSections = new ArrayList<>();
        kmSections = new ArrayList<>();
        oneHundredMeterSections = new ArrayList<>();
    }

    public List<BeeRunningTenSecondsSection> getTenSecondsSections() {
        return tenSecondsSections;
    }

    /**
     * Replaces the list outright; sections added to the old list are not carried over.
     */
    public void setTenSecondsSections(List<BeeRunningTenSecondsSection> tenSecondsSections) {
        this.tenSecondsSections = tenSecondsSections;
    }

    public List<BeeRunningKmSection> getKmSections() {
        return kmSections;
    }

    public void setKmSections(List<BeeRunningKmSection> kmSections) {
        this.kmSections = kmSections;
    }

    public List<BeeRunningOneHundredMeterSection> getOneHundredMeterSections() {
        return oneHundredMeterSections;
    }

    public void setOneHundredMeterSections(List<BeeRunningOneHundredMeterSection> oneHundredMeterSections) {
        this.oneHundredMeterSections = oneHundredMeterSections;
    }
}
