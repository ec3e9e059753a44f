/*
 * Wraps the single string a signing request needs, the content to be signed, and relies on
 * BaseModel for its map and JSON forms.
 */
package org.privilio.beesport.base.model.api.req;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 第三方存储服务签名参数包装类
 */
public class BeeApiResourceSignatureParamModel extends BaseModel implements ApiSerializable {

    /**
     * Null until setContentToSign is called; Gson's default output then omits it.
     */
    private String contentToSign;

    static {
        fixHelper.fixfunc(new int[]{6645, 6646});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public String getContentToSign() {
        return contentToSign;
    }

    public void setContentToSign(String contentToSign) {
        this.contentToSign = contentToSign;
    }
}
