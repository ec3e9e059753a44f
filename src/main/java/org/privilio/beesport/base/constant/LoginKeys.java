/*
 * One key, "UserLoginInfo", wrapped as a ValueProvider through StringValue.
 */
package org.privilio.beesport.base.constant;

import org.privilio.beesport.base.model.StringValue;
import org.privilio.beesport.base.model.ValueProvider;

public class LoginKeys extends StringValue {
    public static ValueProvider userLoginInfo;

    static {
        userLoginInfo = new LoginKeys("UserLoginInfo");
    }

    protected LoginKeys(String value) {
        super(value);
    }
}
