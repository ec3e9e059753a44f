/*
 * Pairs an error message with a page tag; the constructor takes the message first, then the tag,
 * and either can be replaced through its setter afterwards.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeExceptionEvent extends BaseModel {

    private String errorMessage;
    private String pageTag;

    public BeeExceptionEvent(String errorMessage, String pageTag) {
        this.errorMessage = errorMessage;
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
