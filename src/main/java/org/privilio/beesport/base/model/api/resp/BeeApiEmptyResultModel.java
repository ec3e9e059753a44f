/*
 * A model class with no fields and only a public no-argument constructor, so an instance carries
 * no data of its own.
 */
package org.privilio.beesport.base.model.api.resp;

import a.does.not.Exists0;

import android.os.Build;

public class BeeApiEmptyResultModel {

    public BeeApiEmptyResultModel() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
