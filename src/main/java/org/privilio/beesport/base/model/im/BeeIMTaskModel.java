/*
 * Entity for one row of the BEE_IMTASK_MODEL table, which records a local file URI for a
 * conversation target. BeeIMTaskModelDao maps each field to a column and fills the entity from
 * cursor rows.
 */
package org.privilio.beesport.base.model.im;

import org.privilio.beesport.base.model.BaseModel;

public class BeeIMTaskModel extends BaseModel {

    /**
     * "_id":本地数据库的主键
     */
    private Long taskId;

    /**
     * "C_TYPE":对应会话类型
     */
    private String cType;

    /**
     * "TARGET_ID":会话对方id
     */
    private String targetId;

    /**
     * "LOCAL_URI":本地文件地址Uri
     */
    private String localUri;

    /**
     * "DATE_TIME": 创建任务时间
     */
    private long dateTime;

    /**
     * Used by the DAO when reading a row. taskId may be null for an entity that has not been
     * inserted yet.
     */
    public BeeIMTaskModel(Long taskId, String cType, String targetId, String localUri, long dateTime) {
        this.taskId = taskId;
        this.cType = cType;
        this.targetId = targetId;
        this.localUri = localUri;
        this.dateTime = dateTime;
    }

    public BeeIMTaskModel() {
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * Reads the same field as getCType. The DAO uses the getCType/setCType pair.
     */
    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * The DAO binds and reads column C_TYPE through this accessor and setCType.
     */
    public String getCType() {
        return cType;
    }

    public void setCType(String cType) {
        this.cType = cType;
    }
}
