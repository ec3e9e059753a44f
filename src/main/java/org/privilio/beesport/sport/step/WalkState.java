/*
 * Whether the peak counter has confirmed a walk; steps are added directly to the count only while
 * Walking.
 */
package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

/**
 * 处在Walking，否则即为NonWalking
 */
enum WalkState {
    Walking, // 走路中
    NonWalking;  // 非走路中

    WalkState() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
