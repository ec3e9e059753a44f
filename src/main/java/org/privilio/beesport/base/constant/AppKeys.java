/*
 * Names five app keys as ValueProvider constants, each wrapping its fixed string through
 * StringValue. ValueProvider is also the key type of DiskCache.saveInBackground and getValue. The
 * fields are assigned once, in the static block.
 */
package org.privilio.beesport.base.constant;

import org.privilio.beesport.base.model.StringValue;
import org.privilio.beesport.base.model.ValueProvider;

public class AppKeys extends StringValue {
    public static ValueProvider buglyAppId;
    public static ValueProvider umengAppKey;
    public static ValueProvider envBeta;
    public static ValueProvider pushAppId;
    public static ValueProvider codePushKey;

    static {
        buglyAppId = new AppKeys("BUGLY_APPID");
        umengAppKey = new AppKeys("UMENG_APPKEY");
        envBeta = new AppKeys("ENV_BETA");
        pushAppId = new AppKeys("PUSH_APPID");
        codePushKey = new AppKeys("CODE_PUSH_KEY");
    }

    protected AppKeys(String value) {
        super(value);
    }
}
