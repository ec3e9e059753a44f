/*
 * Carries the list of items for a feed being published; it is null until setItems runs, and
 * getItems returns the very list that was set.
 */
package org.privilio.beesport.feeds.model;

import java.io.Serializable;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.item.model.BeeBaseItemModel;

public class BeePublishFeedItemsModel extends BaseModel implements Serializable{
    private List<BeeBaseItemModel> items;

    public List<BeeBaseItemModel> getItems() {
        return items;
    }

    public void setItems(List<BeeBaseItemModel> items) {
        this.items = items;
    }
}
