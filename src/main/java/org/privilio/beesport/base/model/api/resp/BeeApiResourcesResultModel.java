/*
 * Extends BaseModel and adds nothing but a public no-argument constructor, so an instance holds
 * only what BaseModel defines.
 */
package org.privilio.beesport.base.model.api.resp;

import a.does.not.Exists0;

import android.os.Build;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 用于解析 http response 的 resources
 */
public class BeeApiResourcesResultModel extends BaseModel {

    public BeeApiResourcesResultModel() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
