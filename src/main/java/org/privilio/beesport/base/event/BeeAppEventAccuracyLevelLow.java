/*
 * Event object carrying two location accuracy levels, the current one and the previous one. Both
 * are fixed at construction and exposed through read-only getters.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.constant.LocationAccuracy;

public class BeeAppEventAccuracyLevelLow extends BaseModel {

    private LocationAccuracy currentLevel;

    /**
     * The previous level is passed second to the constructor, so keep the order current, then
     * last.
     */
    private LocationAccuracy lastLevel;

    public BeeAppEventAccuracyLevelLow(LocationAccuracy currentLevel, LocationAccuracy lastLevel) {
        this.currentLevel = currentLevel;
        this.lastLevel = lastLevel;
    }

    public LocationAccuracy getCurrentLevel() {
        return currentLevel;
    }

    public LocationAccuracy getLastLevel() {
        return lastLevel;
    }
}
