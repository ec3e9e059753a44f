/*
 * Carries the recording environment of an analysed activity as five plain strings plus one
 * boolean, through getters and setters that store values without checks, so any string may be
 * null.
 */
package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;

public class BeeRunningApiActivityAnalyseEnvData extends BaseModel {
    private String platform;
    private String altitudeType;
    private String stepCountType;
    /**
     * The field is named isMotionDataRecieved, but its accessors are isMotionDataRecieved and
     * setMotionDataRecieved. JavaBeans introspection therefore reports the property as
     * motionDataRecieved, while anything that maps fields directly sees isMotionDataRecieved.
     */
    private boolean isMotionDataRecieved;
    private String versionNum;
    private String deviceName;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAltitudeType() {
        return altitudeType;
    }

    public void setAltitudeType(String altitudeType) {
        this.altitudeType = altitudeType;
    }

    public String getStepCountType() {
        return stepCountType;
    }

    public void setStepCountType(String stepCountType) {
        this.stepCountType = stepCountType;
    }

    public boolean isMotionDataRecieved() {
        return isMotionDataRecieved;
    }

    public void setMotionDataRecieved(boolean motionDataRecieved) {
        isMotionDataRecieved = motionDataRecieved;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
