/*
 * Event object describing a failed upload. The no-argument constructor leaves all three fields
 * null.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.StringUtil;

public class BeeAppEventUploadTaskFailed extends BaseModel {

    @Getter
    @Setter
    private String thought;

    @Getter
    @Setter
    private String activityName;

    @Getter
    @Setter
    private String error;

    public BeeAppEventUploadTaskFailed() {
    }

    /**
     * Neither constructor sets thought.
     */
    public BeeAppEventUploadTaskFailed(String activityName, String error) {
        this.activityName = activityName;
        // A null or blank error is replaced by a fixed Chinese "upload failed, try again later"
        // message, so error is never blank after this constructor.
        if (StringUtil.isNotBlank(error)) {
            this.error = error;
        } else {
            this.error = "上传失败，请稍后再试";
        }
    }
}
