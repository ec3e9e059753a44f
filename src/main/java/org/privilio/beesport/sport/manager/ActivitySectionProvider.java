/*
 * A contract for anything that supplies per-kilometre run sections, total duration in seconds, and
 * total distance.
 */
package org.privilio.beesport.sport.manager;

import java.util.List;

import org.privilio.beesport.sport.model.common.BeeRunningKmSection;

public interface ActivitySectionProvider {
    /**
     * 获取段落
     */
    List<BeeRunningKmSection> getKmSections();

    /**
     * 获取运动总时长(秒)
     */
    int getTimeSeconds();

    /**
     * 获取总段落距离
     */
    double getDistance();
}
