/*
 * Kilometre section that sets its nominal distance to 1000 and converts itself into the API
 * kilometre record.
 */
package org.privilio.beesport.sport.model.common;

import org.privilio.beesport.sport.model.api.BeeRunningApiKmData;

public class BeeRunningKmSection extends BeeRunningDistanceSection {

    public BeeRunningKmSection() {
        this.setDistance(KILOMETERS);
    }

    public BeeRunningApiKmData transformToApiModel() {

      BeeRunningApiKmData result = new BeeRunningApiKmData();
      result.setAltitudeDifference(this.getClimb()*100);
      result.setAverageHeartRate(0);
      result.setCadence(this.getCadence());
      // Integer division happens before the cast: 1000 / 100 gives 10, stored as 10.0f.
      result.setKmKey((float)(this.getDistance()/100));
      // Inverts speed and scales the result by 3600; for example, speed 2.5 gives 0.4 * 3600 =
      // 1440.
      result.setSpeed((float) (1/this.getSpeed() * 3600));
      result.setSteps(this.getStepNum());
      result.setStrideLength(this.getStride());
      // recordTime must be set before this call; its epoch milliseconds are what gets sent.
      result.setRecordTime(this.getRecordTime().getTime());

      return result;
    }

}
