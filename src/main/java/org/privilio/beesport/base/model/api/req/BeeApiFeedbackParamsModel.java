/*
 * Collects a feedback submission: a numeric type, the text, a contact email and a JSON object of
 * extra data. features is the only field with a getter, so a caller can fetch the same mutable
 * object and add entries to it after it is set.
 */
package org.privilio.beesport.base.model.api.req;

import org.json.JSONObject;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 意见反馈参数。features holds extra device data and, once uploaded, the log url.
 */
public class BeeApiFeedbackParamsModel extends BaseModel implements ApiSerializable {
    private int type;
    private String content;
    private String email;
    private JSONObject features;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public JSONObject getFeatures() {
        return features;
    }

    public void setFeatures(JSONObject features) {
        this.features = features;
    }
}
