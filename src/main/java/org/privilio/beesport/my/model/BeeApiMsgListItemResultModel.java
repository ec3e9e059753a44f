package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One message of the message list: its text, when it was left (milliseconds) and whether it
 * was read; marking all as read sets the flag locally.
 */
public class BeeApiMsgListItemResultModel extends BaseModel {
    private long msgId;// 消息id
    private String content;// 内容
    private long time;// 时间
    private boolean read;// 是否已读

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
