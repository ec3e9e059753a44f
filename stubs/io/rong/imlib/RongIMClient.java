/*
 * Stand-in for RongIM's RongIMClient: a small IM kept in memory inside the app's process. There is
 * no IM server: connect takes the token as the user id, sent messages are stored as sent by that
 * user, and insertIncomingMessage hands in a message from someone else (stored, counted unread
 * and passed to the receive listener). Conversations, history and unread counts are answered from
 * what was stored. Callbacks run at once, on the caller's thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All state lives in this object's maps and is lost when the process ends, unlike the SDK, which
 * keeps messages and conversations in a local database; message ids here come from a counter that
 * starts at 1 in each process.
 */
public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private int lastMessageId = 0;
    private String currentUserId;
    private OnReceiveMessageListener receiveMessageListener;

    public static RongIMClient getInstance() {
        return instance;
    }

    public synchronized void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        currentUserId = token;
        callback.onSuccess(currentUserId);
    }

    public synchronized void disconnect() {
        currentUserId = null;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        instance.receiveMessageListener = listener;
    }

    /**
     * An image given only a local URI keeps it as its remote URI: the file stays where it is.
     */
    public synchronized void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                         ResultCallback<Message> callback) {
        // The connection is not checked: before connect or after disconnect the message is still
        // stored, with a null sender, where the SDK reports an error.
        if (type == null || targetId == null || targetId.isEmpty() || content == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        if (content instanceof ImageMessage && ((ImageMessage) content).getRemoteUri() == null) {
            ((ImageMessage) content).setRemoteUri(((ImageMessage) content).getLocalUri());
        }
        callback.onSuccess(store(type, targetId, currentUserId, content, false));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message;
        synchronized (this) {
            if (type == null || targetId == null || targetId.isEmpty() || content == null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
                return;
            }
            message = store(type, targetId, senderUserId, content, true);
        }
        if (receiveMessageListener != null) {
            // left is always 0 here because messages arrive one at a time; in the SDK it counts
            // the messages still to come in the same batch.
            receiveMessageListener.onReceived(message, 0);
        }
        callback.onSuccess(message);
    }

    private Message store(Conversation.ConversationType type, String targetId, String senderUserId,
                          MessageContent content, boolean incoming) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(++lastMessageId);
        // In the SDK the uId and the sent time come from the server; here they are a random UUID
        // and the local clock.
        message.setUId(UUID.randomUUID().toString());
        message.setSenderUserId(senderUserId);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(System.currentTimeMillis());
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        message.setObjectName(tag == null ? null : tag.value());
        messages.put(message.getMessageId(), message);

        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(key(type, targetId), conversation);
        }
        setLatest(conversation, message);
        if (incoming) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        return message;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }

    private static void setLatest(Conversation conversation, Message message) {
        conversation.setLatestMessage(message == null ? null : message.getContent());
        conversation.setLatestMessageId(message == null ? 0 : message.getMessageId());
        conversation.setSenderUserId(message == null ? null : message.getSenderUserId());
    }

    public synchronized void getMessage(int messageId, ResultCallback<Message> callback) {
        Message message = messages.get(messageId);
        if (message == null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
        } else {
            callback.onSuccess(message);
        }
    }

    /**
     * From the base message on in the given direction, up to count messages: FRONT gives older
     * ones newest first, BEHIND newer ones oldest first. A base id of -1 (or 0) going FRONT starts
     * at the latest message.
     */
    public synchronized void getHistoryMessages(Conversation.ConversationType type, String targetId, int baseMessageId,
                                                int count, RongCommonDefine.GetMessageDirection direction,
                                                ResultCallback<List<Message>> callback) {
        boolean older = direction != RongCommonDefine.GetMessageDirection.BEHIND;
        List<Message> result = new ArrayList<>();
        for (Message message : messages.values()) {
            int id = message.getMessageId();
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)
                    && (older ? baseMessageId <= 0 || id < baseMessageId : id > baseMessageId)) {
                result.add(message);
            }
        }
        if (older) {
            Collections.reverse(result);
        }
        callback.onSuccess(new ArrayList<>(result.subList(0, Math.min(Math.max(count, 0), result.size()))));
    }

    /**
     * The conversations of the given types (all when none are given), latest activity first.
     */
    public synchronized void getConversationList(ResultCallback<List<Conversation>> callback,
                                                 Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        Collections.sort(result, (a, b) -> b.getLatestMessageId() - a.getLatestMessageId());
        callback.onSuccess(result);
    }

    /**
     * null when nothing was sent or received in that conversation.
     */
    public synchronized void getConversation(Conversation.ConversationType type, String targetId,
                                             ResultCallback<Conversation> callback) {
        callback.onSuccess(type == null ? null : conversations.get(key(type, targetId)));
    }

    public synchronized void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        for (Conversation conversation : conversations.values()) {
            total += conversation.getUnreadMessageCount();
        }
        callback.onSuccess(total);
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                                       ResultCallback<Boolean> callback) {
        Conversation conversation = type == null ? null : conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
        callback.onSuccess(conversation != null);
    }

    /**
     * Drops the conversation from the list; its messages stay.
     */
    public synchronized void removeConversation(Conversation.ConversationType type, String targetId,
                                                ResultCallback<Boolean> callback) {
        callback.onSuccess(type != null && conversations.remove(key(type, targetId)) != null);
    }

    public synchronized void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean deleted = false;
        for (int id : messageIds) {
            deleted |= messages.remove(id) != null;
        }
        // A conversation whose latest message went shows the newest one left.
        for (Conversation conversation : conversations.values()) {
            if (!messages.containsKey(conversation.getLatestMessageId())) {
                Message latest = null;
                for (Message message : messages.values()) {
                    if (message.getConversationType() == conversation.getConversationType()
                            && message.getTargetId().equals(conversation.getTargetId())) {
                        latest = message;
                    }
                }
                setLatest(conversation, latest);
            }
        }
        callback.onSuccess(deleted);
    }

    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {

        boolean onReceived(Message message, int left);
    }

    /**
     * This enum has only one error code, while the SDK's has many, so every failure here,
     * including an unknown message id, reports PARAMETER_ERROR.
     */
    public enum ErrorCode {
        PARAMETER_ERROR(33003, "the parameter is error.");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }
}
