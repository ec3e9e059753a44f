/*
 * Groups the activity section of the home page reply: a list of BeeCommonResourceModel items and a
 * moreTitle string.
 */
package org.privilio.beesport.my.model;

import a.does.not.Exists0;

import android.os.Build;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeMyActivityWrapperModel extends BaseModel {
    private List<BeeCommonResourceModel> items;
    private String moreTitle;

    static {
        // Never runs: SDK_INT is always positive.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this model; it is null
     * until set.
     */
    public List<BeeCommonResourceModel> getItems() {
        return items;
    }

    public void setItems(List<BeeCommonResourceModel> items) {
        this.items = items;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }
}
