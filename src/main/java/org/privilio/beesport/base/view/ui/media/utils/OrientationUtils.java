package org.privilio.beesport.base.view.ui.media.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import org.privilio.beesport.base.view.ui.media.video.BeeStandardVideoPlayer;

/**
 * Turns the player page between portrait and landscape: by the fullscreen button
 * (resolveByClick), and, while enabled, by turning the phone.
 */
public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener orientationListener;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    // 点击切换后, 等手机转到同一方向前不跟随传感器
    private boolean clickLock;

    public OrientationUtils(Activity activity, BeeStandardVideoPlayer player) {
        this.activity = activity;
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int sensorType;
                if (rotation <= 30 || rotation >= 330) {
                    sensorType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (rotation >= 230 && rotation <= 310) {
                    sensorType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    return;
                }
                if (clickLock) {
                    clickLock = sensorType != screenType;
                } else {
                    setScreenType(sensorType);
                }
            }
        };
    }

    private void setScreenType(int type) {
        if (screenType != type) {
            screenType = type;
            activity.setRequestedOrientation(type);
        }
    }

    public int getScreenType() {
        return screenType;
    }

    public void setEnable(boolean enable) {
        if (enable) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    public void resolveByClick() {
        clickLock = true;
        setScreenType(screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void releaseListener() {
        orientationListener.disable();
    }
}
