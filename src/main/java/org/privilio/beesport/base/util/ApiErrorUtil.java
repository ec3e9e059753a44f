/*
 * Tells whether a throwable is an ApiResponseException whose response model carries one fixed
 * error code.
 */
package org.privilio.beesport.base.util;

import org.privilio.beesport.base.e.ApiResponseException;
import org.privilio.beesport.base.model.api.BeeApiResponseModel;

public class ApiErrorUtil {
    public static boolean isSpecificApiError(Throwable throwable) {
        if (throwable != null && throwable instanceof ApiResponseException) {
            BeeApiResponseModel res = ((ApiResponseException) throwable).getResponse();
            if (res != null) {
                String errorCode = res.getCode();
                // Calling equals on the constant means a null code gives false instead of
                // throwing.
                return "B0-101-02-2208".equals(errorCode);
            }
        }
        return false;
    }
}
