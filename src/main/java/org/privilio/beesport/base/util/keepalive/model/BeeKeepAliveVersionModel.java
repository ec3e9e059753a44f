package org.privilio.beesport.base.util.keepalive.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Where to read the ROM version: a build property key, and an optional regex whose first match
 * is the version.
 */
public class BeeKeepAliveVersionModel extends BaseModel {
    private String key;
    private String regex;

    public String getKey() {
        return key;
    }

    public String getRegex() {
        return regex;
    }
}
