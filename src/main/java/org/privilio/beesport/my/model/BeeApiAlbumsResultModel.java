package org.privilio.beesport.my.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.common.model.BeeImageItemModel;

/**
 * One page of the user's album. The cursors page forwards and backwards from it; content may
 * be null on an empty page.
 */
public class BeeApiAlbumsResultModel extends BaseModel {
    private List<BeeImageItemModel> content;// 图片列表
    private String nextCursor;// 下一页游标
    private String previousCursor;// 上一页游标

    public List<BeeImageItemModel> getContent() {
        return content;
    }

    public void setContent(List<BeeImageItemModel> content) {
        this.content = content;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public String getPreviousCursor() {
        return previousCursor;
    }

    public void setPreviousCursor(String previousCursor) {
        this.previousCursor = previousCursor;
    }
}
