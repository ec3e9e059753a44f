/*
 * Turns a received IM library Message into a flat event model with string, int and map fields. The
 * Message constructor copies the ids, the conversation type value and the sent time, maps the
 * sent-status code to a short label, and converts the object name to a message type through a
 * utility. It then has buildData fill a string map with the content. taskId is never read from the
 * Message and only changes through its setter.
 */
package org.privilio.beesport.base.event;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BeeAppEventIMReceiveMessage extends org.privilio.beesport.base.model.BaseModel {

    private String mUid;

    private int mId;

    private String senderUserId;

    private int targetType;

    private String targetId;

    private String status;

    private long dateTime;

    private String type;

    private Map<String, String> data;

    /**
     * Left at 0 by both constructors until setTaskId is called.
     */
    private int taskId;

    /**
     * Leaves every field at its Java default, so status, type and data are null until set.
     */
    public BeeAppEventIMReceiveMessage() {
    }

    public BeeAppEventIMReceiveMessage(Message message) {
        this.mId = message.getMessageId();
        this.mUid = message.getUId();
        this.senderUserId = message.getSenderUserId();
        this.targetType = message.getConversationType().getValue();
        this.targetId = message.getTargetId();
        // Sent-status codes: 10 sending, 20 failed, 30 sent
        switch (message.getSentStatus().getValue()) {
            case 10:
                this.status = "PROC";
                break;
            case 20:
                this.status = "FAIL";
                break;
            case 30:
                this.status = "SUCC";
                break;
        }
        this.dateTime = message.getSentTime();
        this.type = org.privilio.beesport.rnlib.utils.BeeConversationTypeUtil.toMessageType(message.getObjectName());
        // Uses the object name, not the converted type, to choose how the content is cast and
        // read.
        this.data = buildData(message.getContent(), message.getObjectName());
    }

    private Map<String, String> buildData(MessageContent content, String objectName) {
        Map<String, String> data = new HashMap<>();
        // A switch on a String throws NullPointerException if objectName is null.
        switch (objectName) {
            case "RC:TxtMsg":
                TextMessage textMessage = (TextMessage) content;
                data.put("content", textMessage.getContent());
                data.put("extra", textMessage.getExtra());
                break;
            // The content must really be an ImageMessage with a remote URI, or the cast or
            // toString call throws.
            case "RC:ImgMsg":
                ImageMessage imageMessage = (ImageMessage) content;
                data.put("content", ((ImageMessage) content).getBase64());
                data.put("imageUri", ((ImageMessage) content).getRemoteUri().toString());
                break;
            default:
                // Arrays.toString renders the encoded bytes as text, such as "[1, 2, 3]".
                data.put("content", Arrays.toString(content.encode()));
                break;
        }
        return data;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the same map that buildData or setData stored.
     */
    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
