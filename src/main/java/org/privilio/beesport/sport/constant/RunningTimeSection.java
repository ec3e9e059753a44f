/*
 * Lengths of the time sections a run can be split into, each holding its duration in seconds, 10
 * or 60.
 */
package org.privilio.beesport.sport.constant;

import a.does.not.Exists0;

import android.os.Build;

public enum RunningTimeSection {
    BeeRunningTimeSectionType_10S(10),
    BeeRunningTimeSectionType_60S(60);

    public int seconds;

    private RunningTimeSection(int s) {
        this.seconds = s;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
