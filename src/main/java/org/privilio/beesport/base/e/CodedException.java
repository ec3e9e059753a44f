/*
 * Base checked exception that adds a string error code to the message and optional cause; every
 * coded exception here passes its code through these constructors.
 */
package org.privilio.beesport.base.e;

public class CodedException extends Exception {
    private String errorCode;

    public CodedException(String detailMessage, String errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public CodedException(String detailMessage, String errorCode, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
