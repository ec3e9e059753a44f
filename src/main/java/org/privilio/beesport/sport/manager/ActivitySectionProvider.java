package org.privilio.beesport.sport.manager;

import java.util.List;

import org.privilio.beesport.sport.model.common.BeeRunningKmSection;

/**
 * Supplies the per-kilometre sections of one activity and their totals.
 */
public interface ActivitySectionProvider {
    /**
     * 获取段落
     */
    List<BeeRunningKmSection> getKmSections();

    /**
     * 获取段落数量
     */
    int getSectionCount();

    /**
     * 获取总段落距离
     */
    double getTotalDistance();
}
