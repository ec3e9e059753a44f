/*
 * Serializable model for one group of image items, held as a list named line;
 * BeeRecommendHotItemModel lists these groups.
 */
package org.privilio.beesport.common.model;

import java.io.Serializable;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeImageItemGroupModel extends BaseModel implements Serializable {
    private List<BeeImageItemModel> line;

    public List<BeeImageItemModel> getLine() {
        return line;
    }

    public void setLine(List<BeeImageItemModel> line) {
        this.line = line;
    }
}
