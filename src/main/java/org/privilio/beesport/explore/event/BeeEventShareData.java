/*
 * Event payload wrapping a single share message model; the no-argument constructor leaves it null
 * until setShareMessageModel is called.
 */
package org.privilio.beesport.explore.event;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;

public class BeeEventShareData extends BaseModel {

    private BeeShareMessageModel shareMessageModel;
    public BeeEventShareData(){

    }

    public BeeShareMessageModel getShareMessageModel() {
        return shareMessageModel;
    }

    public void setShareMessageModel(BeeShareMessageModel shareMessageModel) {
        this.shareMessageModel = shareMessageModel;
    }
}
