/*
 * Holds the two lists of a keep-alive configuration, version entries and rule entries, through
 * plain getters and setters. Either list is null until set, so readers should check it before
 * iterating.
 */
package org.privilio.beesport.base.util.keepalive.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeKeepAliveModel extends BaseModel {

    private List<BeeKeepAliveVersionModel> version;
    private List<BeeKeepAliveRuleModel> rule;

    public List<BeeKeepAliveVersionModel> getVersion() {
        return version;
    }

    public void setVersion(List<BeeKeepAliveVersionModel> version) {
        this.version = version;
    }

    public List<BeeKeepAliveRuleModel> getRule() {
        return rule;
    }

    public void setRule(List<BeeKeepAliveRuleModel> rule) {
        this.rule = rule;
    }
}
