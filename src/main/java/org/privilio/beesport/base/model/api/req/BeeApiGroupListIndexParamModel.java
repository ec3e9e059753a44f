/*
 * Parameters of a recommended-group list page: a list type, an optional position and the paging
 * cursor. latitude and longitude are boxed Double so they can stay null; a primitive double would
 * default to 0.0, which is a real coordinate.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 推荐团队列表参数; a null latitude/longitude leaves the location out.
 */
public class BeeApiGroupListIndexParamModel extends BaseModel implements ApiSerializable {
    private String type;
    private Double latitude;
    private Double longitude;
    private String nextCursor;

    public void setType(String type) {
        this.type = type;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
