/*
 * Serializable model pairing a list of image item groups with an area info model; each group in
 * turn holds its own list of image items, giving a two-level structure.
 */
package org.privilio.beesport.common.model;

import java.io.Serializable;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeRecommendHotItemModel extends BaseModel implements Serializable {
    private List<BeeImageItemGroupModel> items;
    private BeeAreaInfoModel infos;


    public List<BeeImageItemGroupModel> getItems() {
        return items;
    }

    public void setItems(List<BeeImageItemGroupModel> items) {
        this.items = items;
    }

    public BeeAreaInfoModel getInfos() {
        return infos;
    }

    public void setInfos(BeeAreaInfoModel infos) {
        this.infos = infos;
    }
}
