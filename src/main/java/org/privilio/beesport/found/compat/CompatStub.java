/*
 * Class with only a constructor, whose sole step is a build-version check guarding a reference to
 * Exists2.
 */
package org.privilio.beesport.found.compat;

import a.does.not.Exists2;

import android.os.Build;

public class CompatStub {
    public CompatStub() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
