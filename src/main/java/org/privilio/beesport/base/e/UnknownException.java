/*
 * Checked coded exception that always carries ErrorCodes.unknown.
 */
package org.privilio.beesport.base.e;

import org.privilio.beesport.base.constant.ErrorCodes;

public class UnknownException extends CodedException {

    public UnknownException(String detailMessage) {
        super(detailMessage, ErrorCodes.unknown);
    }

    public UnknownException(Throwable throwable) {
        // Copies the cause's message, which is null when the cause has none.
        super(throwable.getMessage(), ErrorCodes.unknown, throwable);
    }
}
