/*
 * Carries three strings for a topic page header, each null until it is set, read and written
 * through accessors that neither check nor convert the values.
 */
package org.privilio.beesport.feeds.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;

public class BeeTopicFeedExpandModel  extends BaseModel{

    private String topicTitle;
    private String description;
    /**
     * Stored as the string given; nothing here loads or checks it.
     */
    private String backImgUrl;

    static {
        fixHelper.fixfunc(new int[]{3728, 3729, 3730, 3731, 3732, 3733});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The topic page header's title, description and picture.
     */
    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackImgUrl() {
        return backImgUrl;
    }

    public void setBackImgUrl(String backImgUrl) {
        this.backImgUrl = backImgUrl;
    }
}
