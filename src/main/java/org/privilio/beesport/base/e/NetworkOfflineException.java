/*
 * Checked coded exception that always uses ErrorCodes.networkInvalid. The first two constructors
 * fill the message with the localized offline string from resources.
 */
package org.privilio.beesport.base.e;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.ErrorCodes;
import org.privilio.beesport.base.manager.ResourceHelper;

public class NetworkOfflineException extends CodedException {

    public NetworkOfflineException() {
        super(ResourceHelper.getString(R.string.bee_cs_error_network_offline), ErrorCodes.networkInvalid);
    }

    public NetworkOfflineException(Throwable throwable) {
        super(ResourceHelper.getString(R.string.bee_cs_error_network_offline), ErrorCodes.networkInvalid, throwable);
    }

    /**
     * Lets callers such as NetworkTimeoutException supply their own message while keeping the same
     * code.
     */
    public NetworkOfflineException(String detailMessage, Throwable throwable) {
        super(detailMessage, ErrorCodes.networkInvalid, throwable);
    }
}
