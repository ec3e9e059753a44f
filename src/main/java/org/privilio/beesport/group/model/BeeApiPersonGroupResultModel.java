/*
 * Wraps the list of groups returned for a person query, each entry being a shared common list item
 * model; the list is stored and returned by reference.
 */
package org.privilio.beesport.group.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.home.model.BeeApiCommonListResultModel;

public class BeeApiPersonGroupResultModel  extends BaseModel{
    private List<BeeApiCommonListResultModel> groups;

    public List<BeeApiCommonListResultModel> getGroups() {
        return groups;
    }

    public void setGroups(List<BeeApiCommonListResultModel> groups) {
        this.groups = groups;
    }
}
