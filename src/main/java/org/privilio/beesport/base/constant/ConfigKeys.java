/*
 * Two configuration key names, "app-config" and "keep-alive", are offered as ValueProvider
 * constants. They are built through StringValue's constructor in the static block.
 */
package org.privilio.beesport.base.constant;

import a.does.not.Exists0;

import android.os.Build;

import org.privilio.beesport.base.model.StringValue;
import org.privilio.beesport.base.model.ValueProvider;

public class ConfigKeys extends StringValue {
    public static ValueProvider appConfig;
    public static ValueProvider keepAlive;

    protected ConfigKeys(String value) {
        super(value);
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static {
        appConfig = new ConfigKeys("app-config");
        keepAlive = new ConfigKeys("keep-alive");
    }
}
