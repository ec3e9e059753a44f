package org.privilio.beesport.base.model.api;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One entry of the X-STATE header config: the api it applies to ("__cookie__" for the cookies)
 * and the device-info keys whose values go into the header.
 */
public class BeeHeaderStateConfig extends BaseModel {

    private String apiName;
    private List<String> values;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
