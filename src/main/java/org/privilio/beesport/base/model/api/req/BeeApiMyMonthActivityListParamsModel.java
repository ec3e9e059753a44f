/*
 * Parameters for a per-month activity list request: the month to fetch and an etag string. Both
 * fields are package-private, start null and go out through BaseModel's serializers.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiMyMonthActivityListParamsModel extends BaseModel implements ApiSerializable {

    /** etag */
    String etag;

    /** month */
    String month;

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
