package org.privilio.beesport.base.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Every accessor is native, so the field initializers below are the only defaults visible in Java.
 */
public class SplashData4MarketModel extends BaseModel{

    private String endDate;

    private String marketName;

    /**
     * lastTime defaults to 2 when never set. showNum defaults to 0 and the String fields default
     * to null.
     */
    private int lastTime = 2;

    private int showNum;

    private String imageLink;

    private String sendLink;

    private String subImageLink;

    static {
        fixHelper.fixfunc(new int[]{5504, 5505, 5506, 5507, 5508, 5509, 5510, 5511, 5512, 5513, 5514, 5515, 5516, 5517});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public native String getEndDate();

    public native void setEndDate(String endDate);

    public native String getMarketName();

    public native void setMarketName(String marketName);

    public native int getLastTime();

    public native void setLastTime(int lastTime);

    public native int getShowNum();

    public native void setShowNum(int showNum);

    public native String getImageLink();

    public native void setImageLink(String imageLink);

    public native String getSendLink();

    public native void setSendLink(String sendLink);

    public native String getSubImageLink();

    public native void setSubImageLink(String subImageLink);
}
