/*
 * Stores string settings in Android SharedPreferences: one common file named "preference.common"
 * and one file per user, "preference.user." plus the current user id. Editors write with commit,
 * so a set call returns after the value is written to disk, and reads return "" for missing keys.
 * Keys come from ValueProvider.getValue().
 */
package org.privilio.beesport.base.manager;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.ValueProvider;

public class PreferenceStore {
    private static SharedPreferences defaultPrefs = null;
    private static Map<Long, SharedPreferences> userPrefs = new HashMap<>();

    private static SharedPreferences getDefaultPrefs() {
        // Opened lazily on first use and kept for the life of the process.
        if (defaultPrefs == null) {
            defaultPrefs = AppConfig.getApplication().getSharedPreferences("preference.common", 32768);
            Logger.debug("preference", defaultPrefs.toString());
        }
        return defaultPrefs;
    }

    public static synchronized void setDefault(ValueProvider key, String value) {
        SharedPreferences.Editor editor = getDefaultPrefs().edit();
        editor.putString(key.getValue(), value);
        editor.commit();
    }

    public static String getDefault(ValueProvider key) {
        return getDefaultPrefs().getString(key.getValue(), "");
    }

    private static synchronized SharedPreferences getUserPrefs() {
        SharedPreferences prefs;
        // Looks up by the id of whoever is logged in at call time, so after a user switch later
        // calls use the new user's file; user 42 uses "preference.user.42".
        long userId = BeeUserManager.getCurrentUser().getUserId();
        if (userPrefs.containsKey(userId)) {
            prefs = userPrefs.get(userId);
        } else {
            synchronized (userPrefs) {
                prefs = AppConfig.getApplication().getSharedPreferences("preference.user." + String.valueOf(BeeUserManager.getCurrentUser().getUserId()),
                        32768);
                // Each opened per-user SharedPreferences is cached by id and not removed.
                userPrefs.put(userId, prefs);
            }
            prefs = userPrefs.get(userId);
        }
        return prefs;
    }

    public static synchronized void setUser(ValueProvider key, String value) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putString(key.getValue(), value);
        editor.commit();
    }

    public static String getUser(ValueProvider key) {
        return getUserPrefs().getString(key.getValue(), "");
    }
}
