/*
 * Data holder for one splash entry, with text fields for an end date, a name and three links, plus
 * two int counters; SplashMarketModelList keeps a list of these.
 */
package org.privilio.beesport.base.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;

/**
 * The field initializers below are the defaults.
 */
public class SplashData4MarketModel extends BaseModel{

    private String endDate;

    private String marketName;

    /**
     * The only field with a non-zero default: lastTime starts at 2, while showNum, a primitive
     * int, starts at 0 and the strings start as null.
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

    /**
     * endDate stays a plain string; nothing here parses it.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public int getLastTime() {
        return lastTime;
    }

    /**
     * setLastTime and setShowNum take any int, zero or negative included, without checking.
     */
    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getSendLink() {
        return sendLink;
    }

    public void setSendLink(String sendLink) {
        this.sendLink = sendLink;
    }

    public String getSubImageLink() {
        return subImageLink;
    }

    public void setSubImageLink(String subImageLink) {
        this.subImageLink = subImageLink;
    }
}
