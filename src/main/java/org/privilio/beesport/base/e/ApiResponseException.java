/*
 * Checked coded exception built from an API response model: it takes the message and code from
 * that model and keeps the model for getResponse.
 */
package org.privilio.beesport.base.e;

import lombok.Getter;

import org.privilio.beesport.base.model.api.BeeApiResponseModel;

public class ApiResponseException extends CodedException {

    @Getter
    private BeeApiResponseModel response;

    public ApiResponseException(BeeApiResponseModel response) {
        super(response.getMsg(), response.getCode());
        this.response = response;
    }
}
