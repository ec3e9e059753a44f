package org.privilio.beesport.common;

import org.privilio.beesport.base.constant.UserPrefKeys;

/**
 * Only subclasses and this package can construct it.
 */
public class ApiEndpointsBase extends UserPrefKeys {
    /**
     * Passes null to the superclass constructor, and the suppression silences the nullness
     * inspection for that call.
     */
    @SuppressWarnings("ConstantConditions")
    protected ApiEndpointsBase() {
        super(null);
    }
}
