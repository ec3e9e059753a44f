/*
 * Holds an area's icon and title strings behind getters; the class itself never assigns either
 * field, so both stay null unless filled from outside.
 */
package org.privilio.beesport.common.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Title block of a recommended area.
 */
public class BeeAreaInfoModel extends BaseModel implements Serializable {
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
