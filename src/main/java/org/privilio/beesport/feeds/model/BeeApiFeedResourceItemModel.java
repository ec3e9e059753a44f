/*
 * Holds one row of images as the line list. BeeApiFeedResourceModel keeps a list of these rows.
 */
package org.privilio.beesport.feeds.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.common.model.BeeImageItemModel;

public class BeeApiFeedResourceItemModel extends BaseModel {

    private List<BeeImageItemModel> line;

    public List<BeeImageItemModel> getLine() {
        return line;
    }

    public void setLine(List<BeeImageItemModel> line) {
        this.line = line;
    }
}
