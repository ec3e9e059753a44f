package org.privilio.beesport.found.api;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.found.viewmodel.BeeGroupItemViewModel;

/**
 * One page of recommended groups with the page title and the cursor of the next page.
 */
public class BeeGroupListIndexResultModel extends BaseModel {
    private String title;// 标题
    private List<BeeGroupItemViewModel> list;// 群组列表
    private String nextCursor;// 下一页游标

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BeeGroupItemViewModel> getList() {
        return list;
    }

    public void setList(List<BeeGroupItemViewModel> list) {
        this.list = list;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
