/*
 * Checked coded exception for business errors, built either from a message and code or from an API
 * response model.
 */
package org.privilio.beesport.base.e;

import org.privilio.beesport.base.model.api.BeeApiResponseModel;

public class BizException extends CodedException {

    /**
     * Set only by the response-based constructor; the other two constructors leave it null.
     */
    private BeeApiResponseModel response;

    public BizException(String detailMessage, String errorCode) {
        super(detailMessage, errorCode);
    }

    public BizException(String detailMessage, String errorCode, Throwable throwable) {
        super(detailMessage, errorCode, throwable);
    }

    public BizException(BeeApiResponseModel response) {
        super(response.getMsg(), response.getCode());
        this.response = response;
    }
}
