/*
 * Read-only view of the system call's reply; the update fields carry the offered version string,
 * its link and message, and whether the update is forced.
 */
package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

/**
 * "system" 接口结果: server time, unread message count and the update offer.
 */
public class BeeApiSystemResultModel extends BaseModel {
    // 服务器时间
    private long time;
    /**
     * An int, so it reads 0 unless the count was set.
     */
    private int msgCount;
    private String updateVersion;
    private String updateLink;
    private String updateMsg;
    private boolean forceUpdate;

    public long getTime() {
        return time;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
