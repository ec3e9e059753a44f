/*
 * Time section whose constructor takes its length from the 10S constant, so isTenSecondsSection
 * returns true for it.
 */
package org.privilio.beesport.sport.model.common;

import org.privilio.beesport.sport.constant.RunningTimeSection;

public class BeeRunningTenSecondsSection extends BeeRunningTimeSection {

    public BeeRunningTenSecondsSection() {
        this.setTimeSeconds(RunningTimeSection.BeeRunningTimeSectionType_10S.seconds);
    }
}
