/*
 * Carries the text and route image URL that a user publishes with a run; both upload parameter
 * models in this package hold one as runComment.
 */
package org.privilio.beesport.sport.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * content publish model,include image & text content.
 */

public class BeeRunningFeedContentPublishModel extends BaseModel implements ApiSerializable {
    /**
     * Plain strings with no validation; both are null until their setters are called.
     */
    private String runImpression;
    private String routeImageUrl;

    public String getRunImpression() {
        return runImpression;
    }

    public void setRunImpression(String runImpression) {
        this.runImpression = runImpression;
    }

    public String getRouteImageUrl() {
        return routeImageUrl;
    }

    public void setRouteImageUrl(String routeImageUrl) {
        this.routeImageUrl = routeImageUrl;
    }
}
