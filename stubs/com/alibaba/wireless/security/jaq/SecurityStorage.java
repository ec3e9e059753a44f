/*
 * Stand-in for Alibaba JAQ's SecurityStorage (the SDK's encrypted key-value store). It keeps the
 * strings in the app's own SharedPreferences, unencrypted.
 */
package com.alibaba.wireless.security.jaq;

import android.content.Context;
import android.content.SharedPreferences;

public class SecurityStorage {

    private static final String PREFS_NAME = "jaq_security_storage";

    private final SharedPreferences preferences;

    public SecurityStorage(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) throws JAQException {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) throws JAQException {
        preferences.edit().putString(key, value).apply();
    }
}
