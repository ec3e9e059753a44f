/*
 * Distance section whose constructor fixes the nominal length at 100, so isHundredmetersDegree
 * returns true for it.
 */
package org.privilio.beesport.sport.model.common;

public class BeeRunningOneHundredMeterSection extends
    BeeRunningDistanceSection {

  public BeeRunningOneHundredMeterSection() {
    this.setDistance(BEE_DISTANCESECTION_100M);
  }

}
