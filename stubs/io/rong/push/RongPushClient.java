/*
 * Stand-in for RongIM's RongPushClient: only the conversation types a push notification names.
 */
package io.rong.push;

public class RongPushClient {

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }
}
