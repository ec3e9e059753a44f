/*
 * Carries two bitmaps that can go with a share: the trace image of a run and a temporary PK result
 * image. Both start null and are set and read through plain accessors, with no checks.
 */
package org.privilio.beesport.base.view.activity.share.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 分享扩展数据对象
 */

public class BeeShareExtendsData extends BaseModel implements Serializable {
    /**
     * A fixed version id keeps serialized forms compatible when the class changes.
     */
    private static final long serialVersionUID = -7101081697515182513L;
    private Bitmap userRunTraceImage;

    private Bitmap pkTemporaryResultImage;

    /**
     * 本次跑步轨迹图
     */
    public Bitmap getUserRunTraceImage() {
        return userRunTraceImage;
    }

    public void setUserRunTraceImage(Bitmap userRunTraceImage) {
        this.userRunTraceImage = userRunTraceImage;
    }

    /**
     * 本次PK跑临时结果图
     */
    public Bitmap getPkTemporaryResultImage() {
        return pkTemporaryResultImage;
    }

    public void setPkTemporaryResultImage(Bitmap pkTemporaryResultImage) {
        this.pkTemporaryResultImage = pkTemporaryResultImage;
    }

}
