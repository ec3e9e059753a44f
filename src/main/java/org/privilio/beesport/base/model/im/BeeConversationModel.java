/*
 * Holds one conversation's data and turns it into a React Native map for the JavaScript side. The
 * Conversation constructor fills every field at once: the display fields, a BeeCustomerModel for
 * the other party and a BeeMessageModel for the latest message. toWritableMap then nests those two
 * objects' own maps under the "customer" and "lastMessage" keys.
 */
package org.privilio.beesport.base.model.im;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import io.rong.imlib.model.Conversation;

public class BeeConversationModel extends BeeIMBaseModel {
    /**
     * Stores the numeric value of the conversation type enum, not the enum itself, so it can go
     * straight into the map as an int.
     */
    private int cType;  //会话类型
    private String cId; //会话ID
    private String name; //会话名称
    private String avatarUrl; //会话头像URL
    /**
     * Stays null after the no-arg constructor and is then left out of the map.
     */
    private BeeCustomerModel customer; //对方用户信息（单聊）
    private BeeMessageModel lastMessage; //最后一条消息
    private int unreadCount; //未读消息


    public BeeConversationModel() {
    }

    /**
     * Builds the customer from the conversation's portrait URL and the sender of its latest
     * message, so the same URL ends up in both avatarUrl and customer.avatarUrl.
     */
    public BeeConversationModel(Conversation conversation) {
        this.cType = conversation.getConversationType().getValue();
        this.cId = conversation.getTargetId();
        this.name = conversation.getConversationTitle();
        this.avatarUrl = conversation.getPortraitUrl();
        this.customer = new BeeCustomerModel();
        this.customer.setAvatarUrl(conversation.getPortraitUrl());
        this.customer.setNickName(conversation.getSenderUserName());
        this.customer.setUserId(conversation.getSenderUserId());
        // BeeMessageModel reads the latest message id, sender, content class name and target id
        // from the same conversation.
        this.lastMessage = new BeeMessageModel(conversation);
        this.unreadCount = conversation.getUnreadMessageCount();
    }

    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public BeeCustomerModel getCustomer() {
        return customer;
    }

    public void setCustomer(BeeCustomerModel customer) {
        this.customer = customer;
    }

    public BeeMessageModel getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(BeeMessageModel lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Writes the scalar fields first. customer and lastMessage are added only when they are
     * non-null, so JavaScript must handle a missing key.
     */
    @Override
    public WritableMap toWritableMap() {
        WritableMap map = new WritableNativeMap();
        map.putInt("cType", this.cType);
        map.putString("cId", this.cId);
        map.putString("name", this.name);
        map.putString("avatarUrl", this.avatarUrl);
        if (this.customer != null) {
            map.putMap("customer", this.customer.toWritableMap());
        }
        if (this.lastMessage != null) {
            map.putMap("lastMessage", this.lastMessage.toWritableMap());
        }
        map.putInt("unreadCount", this.unreadCount);
        return map;
    }
}
