/*
 * Declares no fields of its own, so an instance carries only what BaseModel holds, and code
 * receiving it acts on its type.
 */
package org.privilio.beesport.my.event;

import a.does.not.Exists0;

import android.os.Build;

import org.privilio.beesport.base.model.BaseModel;

public class BeeEventMyNickEditComponent extends BaseModel {
    public BeeEventMyNickEditComponent() {
        // Never runs: SDK_INT is always positive.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
