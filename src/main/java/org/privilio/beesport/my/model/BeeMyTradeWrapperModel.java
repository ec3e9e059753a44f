/*
 * Groups the orders section of the home page reply in the same shape as BeeMyActivityWrapperModel,
 * a list plus a moreTitle, but with BeeMyExtraInfoItemModel items.
 */
package org.privilio.beesport.my.model;

import a.does.not.Exists0;

import android.os.Build;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeMyTradeWrapperModel extends BaseModel {
    private List<BeeMyExtraInfoItemModel> items;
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
    public List<BeeMyExtraInfoItemModel> getItems() {
        return items;
    }

    public void setItems(List<BeeMyExtraInfoItemModel> items) {
        this.items = items;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }
}
