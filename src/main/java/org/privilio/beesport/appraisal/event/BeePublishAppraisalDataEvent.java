/*
 * Carries the outcome of publishing an appraisal draft: the draft name, its media list, a success
 * flag, the appraisal id and an error message. Every field is filled by the constructor and can be
 * replaced later through its setter.
 */
package org.privilio.beesport.appraisal.event;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.draft.BeeDraftPublishMediaModel;

public class BeePublishAppraisalDataEvent extends BaseModel {
    //草稿名称
    private String draftName;

    //图片列表
    private List<BeeDraftPublishMediaModel> images;

    //是否成功
    private boolean isSuccess;

    //评价id
    private long appraisalId;

    //错误信息
    private String errorMsg;

    /**
     * Argument order differs from field order: appraisalId comes second and images third.
     * Positional callers must follow this signature, not the order of the fields.
     */
    public BeePublishAppraisalDataEvent(String draftName, long appraisalId, List<BeeDraftPublishMediaModel> images,
                                        boolean isSuccess, String errorMsg) {
        this.draftName = draftName;
        this.isSuccess = isSuccess;
        this.appraisalId = appraisalId;
        this.images = images;
        this.errorMsg = errorMsg;
    }

    public List<BeeDraftPublishMediaModel> getImages() {
        return images;
    }

    public void setImages(List<BeeDraftPublishMediaModel> images) {
        this.images = images;
    }

    public String getDraftName() {
        return draftName;
    }

    public void setDraftName(String draftName) {
        this.draftName = draftName;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * The setter drops the is prefix, matching the isSuccess() getter pair.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public long getAppraisalId() {
        return appraisalId;
    }

    public void setAppraisalId(long appraisalId) {
        this.appraisalId = appraisalId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
