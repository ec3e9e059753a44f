/*
 * Carries the request parameters for MyApi.getAlbums, a string cursor and an int direction, as
 * plain fields with getters and setters.
 */
package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiAlbumsParamModel extends BaseModel implements ApiSerializable {
    /**
     * Null until set; direction likewise stays 0.
     */
    private String nextCursor;
    private int direction;

    public String getNextCursor() {
        return nextCursor;
    }
    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
    public int getDirection() {
        return direction;
    }
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
