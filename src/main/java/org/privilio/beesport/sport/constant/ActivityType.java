package org.privilio.beesport.sport.constant;

/**
 * Where a sport page was opened from. The name travels as the SportConstants.pageKey extra.
 */
public enum ActivityType {
    FROM_SAVE_SPORT("fromSaveSport");

    private String name;

    private ActivityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
