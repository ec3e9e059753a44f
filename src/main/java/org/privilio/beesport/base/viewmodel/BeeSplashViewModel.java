package org.privilio.beesport.base.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

public class BeeSplashViewModel extends BaseViewModel {
    /**
     * 倒计时
     */
    private String countText;

    static {
        fixHelper.fixfunc(new int[]{3447, 3448});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Both accessors are native. No Java code in this class touches countText.
     */
    public native String getCountText();

    public native void setCountText(String countText);
}
