/*
 * Event object that wraps a list of sport data points in a BeeRunningPointsArray at construction.
 * Only the wrapper is kept, and getPointsArray exposes it.
 */
package org.privilio.beesport.base.event;

import java.util.List;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.model.process.BeeRunningPointsArray;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;

public class BeeAppEventLocationsUpdate extends BaseModel {

    @Getter
    private BeeRunningPointsArray pointsArray;

    public BeeAppEventLocationsUpdate(List<BeeSportDataPoint> points) {
        this.pointsArray = new BeeRunningPointsArray(points);
    }

}
