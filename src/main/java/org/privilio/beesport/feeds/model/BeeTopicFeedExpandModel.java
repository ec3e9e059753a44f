package org.privilio.beesport.feeds.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;

public class BeeTopicFeedExpandModel  extends BaseModel{

    private String topicTitle;
    private String description;
    private String backImgUrl;

    static {
        fixHelper.fixfunc(new int[]{3728, 3729, 3730, 3731, 3732, 3733});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * These accessors are native, so the private fields are reached only from outside Java code.
     */
    public native String getTopicTitle();

    public native void setTopicTitle(String topicTitle);

    public native String getDescription();

    public native void setDescription(String description);

    public native String getBackImgUrl();

    public native void setBackImgUrl(String backImgUrl);
}
