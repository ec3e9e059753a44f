/*
 * Holds one activity resource as a list of items, each a row of images in a
 * BeeApiFeedResourceItemModel.
 */
package org.privilio.beesport.feeds.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiFeedResourceModel extends BaseModel {

    private List<BeeApiFeedResourceItemModel> items;

    public List<BeeApiFeedResourceItemModel> getItems() {
        return items;
    }

    public void setItems(List<BeeApiFeedResourceItemModel> items) {
        this.items = items;
    }
}
