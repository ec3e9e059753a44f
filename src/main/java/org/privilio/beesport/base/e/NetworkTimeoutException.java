/*
 * Offline exception carrying the localized timeout message. It keeps the networkInvalid code and
 * is caught by NetworkOfflineException handlers.
 */
package org.privilio.beesport.base.e;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.ResourceHelper;

public class NetworkTimeoutException extends NetworkOfflineException {

    public NetworkTimeoutException(Throwable throwable) {
        super(ResourceHelper.getString(R.string.bee_cs_error_network_timeout), throwable);
    }
}
