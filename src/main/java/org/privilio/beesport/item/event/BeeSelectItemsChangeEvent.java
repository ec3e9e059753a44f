/*
 * Extends BeePublishFeedItemsModel with a uuid string that the getter and setter store and return
 * as given.
 */
package org.privilio.beesport.item.event;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.feeds.model.BeePublishFeedItemsModel;

public class BeeSelectItemsChangeEvent extends BeePublishFeedItemsModel {

    /**
     * Null until setUuid is called.
     */
    private String uuid;

    static {
        fixHelper.fixfunc(new int[]{6672, 6673});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
