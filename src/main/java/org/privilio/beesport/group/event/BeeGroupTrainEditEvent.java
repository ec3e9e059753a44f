/*
 * Holds four values, the weekly activity date, pace baseline, name and distance baseline, filled
 * together by the four-argument constructor; the no-arg constructor leaves the ints at 0 and the
 * name null.
 */
package org.privilio.beesport.group.event;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;

public class BeeGroupTrainEditEvent extends BaseModel {

    /**
     * The date and both baselines are ints, and the constructor takes all four values in
     * declaration order, with the name third.
     */
    private int weeklyActivityDate;
    private int paceBaseline;
    private String name;
    private int distanceBaseline;

    static {
        fixHelper.fixfunc(new int[]{6465, 6466, 6467, 6468, 6469, 6470, 6471, 6472});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeGroupTrainEditEvent() {
    }

    /**
     * Assigns the fields directly rather than through the setters, so these stored values come
     * from Java code alone, whatever the native setters do.
     */
    public BeeGroupTrainEditEvent(int weeklyActivityDate, int paceBaseline, String name, int distanceBaseline) {
        this.weeklyActivityDate = weeklyActivityDate;
        this.paceBaseline = paceBaseline;
        this.name = name;
        this.distanceBaseline = distanceBaseline;
    }

    /**
     * Every accessor is declared native, so its body is bound outside Java.
     * Their reads and writes of the fields cannot be assumed from this file.
     */
    public native int getWeeklyActivityDate();



    public native void setWeeklyActivityDate(int weeklyActivityDate);

    public native int getPaceBaseline();

    public native void setPaceBaseline(int paceBaseline);

    public native String getName();

    public native void setName(String name);

    public native int getDistanceBaseline();

    public native void setDistanceBaseline(int distanceBaseline);

}
