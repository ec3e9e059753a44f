/*
 * Same shape as BeeCompleteEvent: a single pageTag string set by the constructor and replaceable
 * through its setter.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeLoadDoneEvent extends BaseModel {

    private String pageTag;


    public BeeLoadDoneEvent(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
