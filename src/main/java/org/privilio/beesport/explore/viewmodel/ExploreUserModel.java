/*
 * Holds a user's expert flag, avatar URL, gender, nick name and user id. Every accessor is
 * declared native, so no Java code here reads or writes the private fields. The static initializer
 * runs once when the class loads, before any accessor can be called.
 */
package org.privilio.beesport.explore.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;

public class ExploreUserModel extends BaseModel {
    private boolean expert;
    private String avatarUrl;
    private int gender;
    private String nickName;
    private long userId;

    static {
        // hooks up the native method implementations
        fixHelper.fixfunc(new int[]{2804, 2805, 2806, 2807, 2808, 2809, 2810, 2811, 2812, 2813});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public native boolean isExpert();

    public native void setExpert(boolean expert);

    public native String getAvatarUrl();

    public native void setAvatarUrl(String avatarUrl);

    public native int getGender();

    public native void setGender(int gender);

    public native String getNickName();

    public native void setNickName(String nickName);

    public native long getUserId();

    public native void setUserId(long userId);
}
