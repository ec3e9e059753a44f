/*
 * Holds one chat message's data for the React Native side. The Conversation constructor fills only
 * the message id, sender, content class name and target id from the conversation's latest message.
 * mUId, status, dateTime and content stay null until their setters are called. toWritableMap
 * writes every field under its own name and converts content with ReactBridgeUtil.
 */
package org.privilio.beesport.base.model.im;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import io.rong.imlib.model.Conversation;

import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

public class BeeMessageModel extends BaseModel {
    private int mId; //消息ID
    private String mUId; //消息UID
    private String senderUserId; //发送方ID
    private String targetType; //target类型
    private String targetId; //target ID
    private String status;   //消息状态
    private String dateTime; //消息时间
    private Map content;  //消息内容

    public BeeMessageModel() {
    }

    /**
     * Used by BeeConversationModel to describe a conversation's last message.
     */
    public BeeMessageModel(Conversation conversation) {
        this.mId = conversation.getLatestMessageId();
        this.senderUserId = conversation.getSenderUserId();
        // targetType holds the fully qualified class name of the latest message's content, not a
        // short type tag.
        this.targetType = conversation.getLatestMessage().getClass().getName();
        this.targetId = conversation.getTargetId();
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmUId() {
        return mUId;
    }

    public void setmUId(String mUId) {
        this.mUId = mUId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Map getContent() {
        return content;
    }

    public void setContent(Map content) {
        this.content = content;
    }

    /**
     * String fields are put even when they are null. Only content is checked before it is added.
     */
    public WritableMap toWritableMap() {
        WritableMap map = new WritableNativeMap();
        map.putInt("mId", this.mId);
        map.putString("mUId", this.mUId);
        map.putString("senderUserId", this.senderUserId);
        map.putString("targetType", this.targetType);
        map.putString("targetId", this.targetId);
        map.putString("status", this.status);
        map.putString("dateTime", this.dateTime);
        // The content key is left out when content is null. Otherwise the Map is converted by
        // ReactBridgeUtil before being put.
        if (this.content != null) {
            map.putMap("content", ReactBridgeUtil.mapToWritableMap(this.content));
        }
        return map;
    }
}
