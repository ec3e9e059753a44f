/*
 * Check-in response value whose six fields are set once by the constructor and are then only read
 * through getters, since the class has no setters.
 */
package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiCheckInModel extends BaseModel {

    private String imageUrl;
    /**
     * The login day count and points are primitive ints, so they always hold the constructor's
     * values and can never be null, unlike the four String fields.
     */
    private int loginDays;
    private int points;
    private String desc;
    private String targetTitle;
    private String targetUrl;

    public BeeApiCheckInModel(String imageUrl, int loginDays, int points, String desc, String targetTitle, String targetUrl)     {
        this.imageUrl = imageUrl;
        this.loginDays = loginDays;
        this.points = points;
        this.desc = desc;
        this.targetTitle = targetTitle;
        this.targetUrl = targetUrl;
    }



    public String getImageUrl() {
        return imageUrl;
    }

    public int getLoginDays() {
        return loginDays;
    }

    public int getPoints() {
        return points;
    }

    public String getDesc() {
        return desc;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
