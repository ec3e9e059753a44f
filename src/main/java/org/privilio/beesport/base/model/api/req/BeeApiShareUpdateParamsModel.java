/*
 * Request body naming one share record by shareId and a target platform code; BaseModel turns it
 * into a map or JSON.
 */
package org.privilio.beesport.base.model.api.req;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 用于更新分享平台的服务器请求包装类
 */
public class BeeApiShareUpdateParamsModel extends BaseModel implements ApiSerializable {

    private long shareId;

    /**
     * A bare int whose code values are not defined in this class; both fields are primitives, so
     * an unset shareId or platform is sent as 0.
     */
    private int platform;

    static {
        fixHelper.fixfunc(new int[]{3285, 3286, 3287, 3288});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
