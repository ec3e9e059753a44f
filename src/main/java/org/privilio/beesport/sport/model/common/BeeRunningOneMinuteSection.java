/*
 * Time section whose constructor takes its length from the 60S constant, so isMinuteSection
 * returns true for it.
 */
package org.privilio.beesport.sport.model.common;

import org.privilio.beesport.sport.constant.RunningTimeSection;

public class BeeRunningOneMinuteSection extends BeeRunningTimeSection {

    public BeeRunningOneMinuteSection() {
        this.setTimeSeconds(RunningTimeSection.BeeRunningTimeSectionType_60S.seconds);
    }
}
