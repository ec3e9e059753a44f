/*
 * Describes one appraised item by an int type, a long id, a title and a recommend flag. The
 * constructor requires all four, in that order. The fields are otherwise plain serializable getter
 * and setter pairs.
 */
package org.privilio.beesport.appraisal.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppraisalItemsModel extends BaseModel implements Serializable {
    // 主体类型
    private int itemType;

    // 主体id
    private long targetItemId;

    // 主体名称
    private String targetItemTitle;

    /**
     * This flag is set only from the constructor or setRecommend, and is read through isRecommend.
     */
    private boolean recommend;

    public BeeAppraisalItemsModel(int itemType, long targetItemId, String targetItemTitle, boolean recommend) {
        this.itemType = itemType;
        this.targetItemId = targetItemId;
        this.targetItemTitle = targetItemTitle;
        this.recommend = recommend;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getTargetItemId() {
        return targetItemId;
    }

    public void setTargetItemId(long targetItemId) {
        this.targetItemId = targetItemId;
    }

    public String getTargetItemTitle() {
        return targetItemTitle;
    }

    public void setTargetItemTitle(String targetItemTitle) {
        this.targetItemTitle = targetItemTitle;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
