/*
 * Observable view model holding the splash count-down text; its setter calls notifyChange, which
 * tells data binding that every property of this object may have changed.
 */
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

    public String getCountText() {
        return countText;
    }

    /**
     * The bound count-down text follows.
     */
    public void setCountText(String countText) {
        this.countText = countText;
        notifyChange();
    }
}
