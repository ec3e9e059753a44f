/*
 * A serializable model holding one long appraisal id, exposed through a plain getter and setter.
 */
package org.privilio.beesport.appraisal.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiAppraisalResultModel extends BaseModel implements Serializable {

    // 评价id
    private long appraisalId;

    public long getAppraisalId() {
        return appraisalId;
    }

    public void setAppraisalId(long appraisalId) {
        this.appraisalId = appraisalId;
    }
}
