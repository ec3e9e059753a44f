/*
 * An event holding two strings, a uuid and a CDN URL. Both are given to the constructor and
 * exposed through getters and setters.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventUploadLogSuccess extends BaseModel {

    private String uuid;
    private String cdnUrl;

    public BeeAppEventUploadLogSuccess(String uuid, String cdnUrl) {
        this.uuid = uuid;
        this.cdnUrl = cdnUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }
}
