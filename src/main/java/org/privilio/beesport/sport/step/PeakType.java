/*
 * Classifies a sample against its neighbours as a local maximum, a local minimum or neither.
 */
package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

public enum PeakType {
    PEAK_UP,     // 峰
    PEAK_DOWN,  // 谷
    PEAK_NONE;    // 未知

    PeakType() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
