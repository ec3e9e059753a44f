/*
 * Logout request body carrying only the device model string; BaseModel supplies its map and JSON
 * forms, and Gson's default drops deviceMode while it is still null.
 */
package org.privilio.beesport.base.model.api.req;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiLogoutParamModel extends BaseModel implements ApiSerializable {

    private String deviceMode;

    static {
        fixHelper.fixfunc(new int[]{3674, 3675});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }
}
