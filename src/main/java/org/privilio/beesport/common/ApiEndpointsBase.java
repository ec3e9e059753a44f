package org.privilio.beesport.common;

import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.model.ValueProvider;

/**
 * Only subclasses and this package can construct it.
 */
public class ApiEndpointsBase extends UserPrefKeys {
    /**
     * "true" (any case) lets the home page show a downloaded splash; unset means no splash.
     */
    public static ValueProvider SPLASH_ENABLED_KEY = new ApiEndpointsBase("SplashEnabled");

    /**
     * Passes null to the superclass constructor, and the suppression silences the nullness
     * inspection for that call.
     */
    @SuppressWarnings("ConstantConditions")
    protected ApiEndpointsBase() {
        super(null);
    }

    protected ApiEndpointsBase(String value) {
        super(value);
    }
}
