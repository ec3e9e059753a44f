/*
 * Holds a mutable list of feed publish parameter models and removes one entry from it by its feed
 * model id.
 */
package org.privilio.beesport.feeds.model;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeePhotoFeedCacheModel extends BaseModel {
    public List<BeeApiFeedPublishParamModel> dataModelList = new ArrayList<>();

    public List<BeeApiFeedPublishParamModel> getDataModelList() {
        return dataModelList;
    }

    public void setDataModelList(List<BeeApiFeedPublishParamModel> dataModelList) {
        this.dataModelList = dataModelList;
    }

    /**
     * Removes only the first entry whose id matches, and a missing id leaves the list unchanged.
     * The break right after remove stops the for-each before it touches the modified list, which
     * would throw ConcurrentModificationException.
     */
    public void removeFrmoModel(long modelId){
        for (BeeApiFeedPublishParamModel model : dataModelList){
            if (model.getFeedModelId()==modelId){
                dataModelList.remove(model);
                break;
            }
        }
    }
}
