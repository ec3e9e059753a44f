package org.privilio.beesport.base.model;

/**
 * Latest app version from the "latestVersion" config. needUpdate is set by UpdateChecker when
 * code is above the running version code.
 */
public class BeeLatestVersionModel extends BaseModel {
    private String code;
    private String downLoadUrl;
    private String memo;
    private boolean needUpdate;

    public String getCode() {
        return code;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getMemo() {
        return memo;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
