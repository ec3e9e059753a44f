package org.privilio.beesport.my.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A named group of rows on the my page and the sport info page. items may be null.
 */
public class BeeMyExtraInfoModel extends BaseModel {
    private String name;// 分组名称
    private List<BeeMyExtraInfoItemModel> items;// 条目

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BeeMyExtraInfoItemModel> getItems() {
        return items;
    }

    public void setItems(List<BeeMyExtraInfoItemModel> items) {
        this.items = items;
    }
}
