/*
 * Holds a list of SplashData4MarketModel entries with a supportVersion string and two flags; it
 * stores whatever it is given and checks nothing.
 */
package org.privilio.beesport.base.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * datas stays null until set, and fullScreen and closeAll default to false.
 */
public class SplashMarketModelList extends BaseModel{

    private List<SplashData4MarketModel> datas;

    /**
     * supportVersion is a string, so any comparison against a version number is left to callers.
     */
    private String supportVersion;

    private boolean fullScreen;

    private boolean closeAll;

    static {
        fixHelper.fixfunc(new int[]{4848, 4849, 4850, 4851, 4852, 4853, 4854, 4855});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public List<SplashData4MarketModel> getDatas() {
        return datas;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show through getDatas.
     */
    public void setDatas(List<SplashData4MarketModel> datas) {
        this.datas = datas;
    }

    public String getSupportVersion() {
        return supportVersion;
    }

    public void setSupportVersion(String supportVersion) {
        this.supportVersion = supportVersion;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isCloseAll() {
        return closeAll;
    }

    public void setCloseAll(boolean closeAll) {
        this.closeAll = closeAll;
    }
}
