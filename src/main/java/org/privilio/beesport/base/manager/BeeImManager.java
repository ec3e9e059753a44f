/*
 * Turns RongIMClient's callback API into RxJava Observables through fromRong, which issues the
 * Rong call only when something subscribes, emits its single result and completes, or ends with a
 * BeeImException. The conversation and message queries map Rong objects into the WritableMap and
 * WritableArray values that React Native reads, turning a null list into an empty one.
 * sendMessage, deleteMessage and clearUnreadCount emit Rong's result or the sent message's id.
 * refreshConversation fires an unread clear for every conversation type and drops the outcomes.
 * The class has no instance fields; getInstance hands out one shared object, though many methods
 * are static.
 */
package org.privilio.beesport.base.manager;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.resp.BeeApiIMGroupInfoResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiIMUserInfoModel;
import org.privilio.beesport.base.model.im.BeeConversationModel;
import org.privilio.beesport.rnlib.utils.BeeConversationTypeUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 融云IM封装。Each Rong call becomes an Observable; conversations and messages come out as the maps
 * the React side reads, and IM errors as BeeImException.
 */
public class BeeImManager {

    /**
     * Created on the first getInstance call and never replaced; the object carries no state and
     * only serves the instance methods.
     */
    private static BeeImManager instance;

    /**
     * synchronized makes concurrent first calls agree on one instance; later calls still take the
     * class lock.
     */
    public static synchronized BeeImManager getInstance() {
        if (instance == null) {
            instance = new BeeImManager();
        }
        return instance;
    }

    /**
     * types is forwarded unchanged to Rong, so the caller decides which conversation types are
     * listed; each conversation is converted through BeeConversationModel.
     */
    public Observable<List<WritableMap>> getConversationList(final Conversation.ConversationType... types) {
        return fromRong(new RongCall<List<Conversation>>() {
            @Override
            public void call(RongIMClient.ResultCallback<List<Conversation>> callback) {
                RongIMClient.getInstance().getConversationList(callback, types);
            }
        }).map(new Func1<List<Conversation>, List<WritableMap>>() {
            @Override
            public List<WritableMap> call(List<Conversation> conversations) {
                List<WritableMap> result = new ArrayList<>();
                // A null list from the callback becomes an empty list, so subscribers never
                // receive null from this stream.
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        result.add(new BeeConversationModel(conversation).toWritableMap());
                    }
                }
                return result;
            }
        });
    }

    /**
     * Emits null when there is no such conversation.
     */
    public static Observable<WritableMap> getConversation(final Conversation.ConversationType type, final String targetId) {
        return fromRong(new RongCall<Conversation>() {
            @Override
            public void call(RongIMClient.ResultCallback<Conversation> callback) {
                RongIMClient.getInstance().getConversation(type, targetId, callback);
            }
        }).map(new Func1<Conversation, WritableMap>() {
            @Override
            public WritableMap call(Conversation conversation) {
                // The null check keeps BeeConversationModel from being built around a missing
                // conversation.
                return conversation == null ? null : new BeeConversationModel(conversation).toWritableMap();
            }
        });
    }

    /**
     * Up to count messages from oldestMessageId on in the given direction, as an array of message
     * maps.
     */
    public Observable<WritableArray> getMessages(final Conversation.ConversationType type, final String targetId,
                                                 final RongCommonDefine.GetMessageDirection direction,
                                                 final int oldestMessageId, final int count) {
        return fromRong(new RongCall<List<Message>>() {
            @Override
            public void call(RongIMClient.ResultCallback<List<Message>> callback) {
                // Rong takes oldestMessageId and count before direction, so the arguments are
                // passed in a different order from this method's own.
                RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count, direction, callback);
            }
        }).map(new Func1<List<Message>, WritableArray>() {
            @Override
            public WritableArray call(List<Message> messages) {
                WritableArray result = new WritableNativeArray();
                // As with conversations, a null message list yields an empty array, and each
                // message is converted by BeeConversationTypeUtil.toReactMessage.
                if (messages != null) {
                    for (Message message : messages) {
                        result.pushMap(BeeConversationTypeUtil.toReactMessage(message));
                    }
                }
                return result;
            }
        });
    }

    /**
     * The latest messages of a conversation, newest first.
     */
    public static Observable<Object> loadMessages(String targetId, Conversation.ConversationType type) {
        // Delegates to the shared instance with a fixed count of 20; cast only widens the item
        // type to Object, and the emitted value is still the WritableArray.
        return getInstance().getMessages(type, targetId, RongCommonDefine.GetMessageDirection.FRONT, -1, 20)
                .cast(Object.class);
    }

    public static Observable<Boolean> clearUnreadCount(final String targetId, final Conversation.ConversationType type) {
        return fromRong(new RongCall<Boolean>() {
            @Override
            public void call(RongIMClient.ResultCallback<Boolean> callback) {
                // Emits the Boolean that Rong reports for clearing the unread status of this one
                // conversation type.
                RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
            }
        });
    }

    /**
     * A reply was just sent into this conversation, so whatever it held unread has been seen.
     */
    public void refreshConversation(String targetId) {
        // Only the target id is known here, so the clear is attempted for each conversation type
        // in turn, and each attempt is its own subscription and Rong call.
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // The empty callbacks discard every result, and the empty onError keeps any failed
            // clear from being reported; the other types are unaffected because each runs
            // independently.
            clearUnreadCount(targetId, type).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean cleared) {
                }
            });
        }
    }

    /**
     * Emits the id of the sent message. type is the message kind ("text", "image", ...) and is only
     * logged.
     */
    public static Observable<Integer> sendMessage(final String type, final String targetId, final MessageContent content,
                                                  final Conversation.ConversationType conversationType) {
        // The log line is written when the Observable is built, not when it is subscribed, so it
        // appears even if the send never runs.
        Logger.info("im", "send [{}] to [{}]", type, targetId);
        return fromRong(new RongCall<Message>() {
            @Override
            public void call(RongIMClient.ResultCallback<Message> callback) {
                RongIMClient.getInstance().sendMessage(conversationType, targetId, content, callback);
            }
        }).map(new Func1<Message, Integer>() {
            @Override
            public Integer call(Message message) {
                // Only the stored message's id reaches the subscriber; the rest of the returned
                // Message is dropped.
                return message.getMessageId();
            }
        });
    }

    public static void deleteConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback callback) {
        // Not wrapped in fromRong: the call runs immediately and the caller's raw callback gets
        // Rong's result directly.
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public static Observable<Boolean> deleteMessage(final int messageId) {
        return fromRong(new RongCall<Boolean>() {
            @Override
            public void call(RongIMClient.ResultCallback<Boolean> callback) {
                // The single id goes into a one-element array because deleteMessages takes an
                // array of ids.
                RongIMClient.getInstance().deleteMessages(new int[]{messageId}, callback);
            }
        });
    }

    /**
     * The backend has no IM profile endpoint, so nothing is known about a user beyond the
     * conversation itself: emits null.
     */
    public Observable<BeeApiIMUserInfoModel> fetchUserInfo(String userId) {
        // just(null) emits one null item and then completes, so subscribers must handle a null
        // model.
        return Observable.just(null);
    }

    /**
     * Returns fetchUserInfo's Observable as it is, so both names behave the same.
     */
    public Observable<BeeApiIMUserInfoModel> getUserInfo(String userId) {
        return fetchUserInfo(userId);
    }

    /**
     * As fetchUserInfo, for groups: emits null.
     */
    public Observable<BeeApiIMGroupInfoResultModel> fetchGroupInfo(String groupId) {
        return Observable.just(null);
    }

    public Observable<BeeApiIMGroupInfoResultModel> getGroupInfo(String groupId) {
        return fetchGroupInfo(groupId);
    }

    /**
     * Lets fromRong run any Rong method that reports through a ResultCallback; each anonymous
     * implementation captures its own arguments.
     */
    private interface RongCall<T> {
        void call(RongIMClient.ResultCallback<T> callback);
    }

    /**
     * One Rong call per subscription: its result is emitted once, an IM error ends the stream with
     * a BeeImException.
     */
    private static <T> Observable<T> fromRong(final RongCall<T> rongCall) {
        // Observable.create defers the work: every subscription runs rongCall again, so
        // subscribing twice makes two Rong calls.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                rongCall.call(new RongIMClient.ResultCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        // onNext followed by onCompleted gives exactly one item per successful
                        // call, and that item may be null.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // No message id is known at this level, so the code is 0.
                        subscriber.onError(new BeeImException(0, errorCode));
                    }
                });
            }
        });
    }

    /**
     * A checked exception that reaches subscribers through onError rather than being thrown to
     * callers.
     */
    public static class BeeImException extends Exception {
        /**
         * Id of the message the failure belongs to; 0 when none was stored.
         */
        private final int code;
        private final String errorCode;

        public BeeImException(int code, RongIMClient.ErrorCode errorCode) {
            // The exception message is Rong's error message, or null when no ErrorCode was given.
            super(errorCode == null ? null : errorCode.getMessage());
            this.code = code;
            // The Rong error's numeric value is kept as a decimal string, and a null errorCode
            // leaves it null.
            this.errorCode = errorCode == null ? null : String.valueOf(errorCode.getValue());
        }

        public int getCode() {
            return code;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
