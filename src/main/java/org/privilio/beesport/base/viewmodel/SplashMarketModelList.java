package org.privilio.beesport.base.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Every accessor is native. datas stays null until set, and fullScreen and closeAll default to
 * false.
 */
public class SplashMarketModelList extends BaseModel{

    private List<SplashData4MarketModel> datas;

    private String supportVersion;

    private boolean fullScreen;

    private boolean closeAll;

    static {
        fixHelper.fixfunc(new int[]{4848, 4849, 4850, 4851, 4852, 4853, 4854, 4855});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public native List<SplashData4MarketModel> getDatas();

    public native void setDatas(List<SplashData4MarketModel> datas);

    public native String getSupportVersion();

    public native void setSupportVersion(String supportVersion);

    public native boolean isFullScreen();

    public native void setFullScreen(boolean fullScreen);

    public native boolean isCloseAll();

    public native void setCloseAll(boolean closeAll);
}
