package org.privilio.beesport.explore.api;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.explore.viewmodel.BeeInfosItemViewModel;

/**
 * One page of the explore info list; items may be null, and nextCursor is null on the last page.
 */
public class BeeApiExploreInfosResultModel extends BaseModel {
    private List<BeeInfosItemViewModel> items;// 资讯列表
    private String nextCursor;// 下一页

    public List<BeeInfosItemViewModel> getItems() {
        return items;
    }

    public void setItems(List<BeeInfosItemViewModel> items) {
        this.items = items;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
