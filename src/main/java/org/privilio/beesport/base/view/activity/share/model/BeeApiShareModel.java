/*
 * Response wrapper whose single field holds the share message; ShareApi delivers instances to
 * subscribers, and getModel returns null until parsing or setModel fills the field.
 */
package org.privilio.beesport.base.view.activity.share.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 分享数据服务端返回格式
 */

public class BeeApiShareModel extends BaseModel {
    private BeeShareMessageModel model;

    static {
        // 注册下面的方法
        fixHelper.fixfunc(new int[]{5602, 5603});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The share message the server prepared.
     */
    public BeeShareMessageModel getModel() {
        return model;
    }

    public void setModel(BeeShareMessageModel model) {
        this.model = model;
    }

}
