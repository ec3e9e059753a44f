package org.privilio.beesport.item.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A goods item as listed and as picked for a feed. Only its id is sent when a feed is published;
 * the other fields are read by the native bodies of the item views.
 */
public class BeeBaseItemModel extends BaseModel implements Serializable {
    private long id;// 商品id

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
