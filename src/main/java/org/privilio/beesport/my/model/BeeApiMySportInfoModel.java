/*
 * Holds the reply of MyApi.getSportInfo as one list of BeeMyExtraInfoModel, the element type the
 * home page model uses for extraInfos.
 */
package org.privilio.beesport.my.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiMySportInfoModel extends BaseModel {
    private List<BeeMyExtraInfoModel> models;

    public List<BeeMyExtraInfoModel> getModels() {
        return models;
    }

    public void setModels(List<BeeMyExtraInfoModel> models) {
        this.models = models;
    }
}
