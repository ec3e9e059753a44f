/*
 * Response shape for deleting an activity; it declares no fields, so only BaseModel state and the
 * ApiSerializable marker apply.
 */
package org.privilio.beesport.base.view.activity.share.model;

import a.does.not.Exists0;

import android.os.Build;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 删除活动的服务端返回格式
 */

public class BeeApiDeleteActivityModel extends BaseModel implements ApiSerializable {
    public BeeApiDeleteActivityModel() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
