/*
 * Pairs a run's RunningType with the name of its running log, as a BaseModel; both values come
 * from the constructor and can be replaced by setters.
 */
package org.privilio.beesport.sport.model.process;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.constant.RunningType;

public class BeeRunningProcessInfo extends BaseModel {
    private RunningType sportTypeEnum;
    private String runningLogName;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public BeeRunningProcessInfo(RunningType sportTypeEnum, String runningLogName) {
        this.sportTypeEnum = sportTypeEnum;
        this.runningLogName = runningLogName;
    }

    public RunningType getSportTypeEnum() {
        return sportTypeEnum;
    }

    public void setSportTypeEnum(RunningType sportTypeEnum) {
        this.sportTypeEnum = sportTypeEnum;
    }

    public String getRunningLogName() {
        return runningLogName;
    }

    public void setRunningLogName(String runningLogName) {
        this.runningLogName = runningLogName;
    }
}
