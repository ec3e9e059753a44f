package org.privilio.beesport.sport.view.panel;

import org.privilio.beesport.sport.constant.LocationAccuracy;

/**
 * Maps each LocationAccuracy ordinal to a case number. Constants not listed keep 0, which matches no
 * case and goes to the default branch.
 */
class GpsStatusView$3 {
    // 定位精度到switch分支的映射
    static final int[] $SwitchMap$org$privilio$beesport$sport$location$AccuracyLevel = new int[LocationAccuracy.values().length];

    static {
        // If an enum constant no longer exists at run time, its slot stays 0 and class setup still
        // succeeds.
        try {
            $SwitchMap$org$privilio$beesport$sport$location$AccuracyLevel[LocationAccuracy.highAccuracy.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$privilio$beesport$sport$location$AccuracyLevel[LocationAccuracy.mediumAccuracy.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
