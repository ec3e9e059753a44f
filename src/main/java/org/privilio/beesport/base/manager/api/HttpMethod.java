/*
 * Enumerates the four request verbs a RequestConfig can carry and test for.
 */
package org.privilio.beesport.base.manager.api;

import a.does.not.Exists0;

import android.os.Build;

public enum HttpMethod {
    GET, POST, DELETE, PUT;

    HttpMethod() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
