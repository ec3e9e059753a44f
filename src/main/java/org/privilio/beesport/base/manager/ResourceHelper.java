/*
 * Looks up string resources through the application Resources held by AppConfig, so callers need
 * no Context.
 */
package org.privilio.beesport.base.manager;

import android.content.res.Resources;

import org.privilio.beesport.AppConfig;

public class ResourceHelper {

    public static String getString(int resId) {
        return getAppResources().getString(resId);
    }

    private static Resources getAppResources() {
        return AppConfig.getApplication().getResources();
    }
}
