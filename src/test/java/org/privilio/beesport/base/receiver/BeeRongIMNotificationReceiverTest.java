/*
 * Runs a RongIM push through the app end to end. The test first stores an incoming private message
 * in RongIMClient so the conversation has something unread. It then broadcasts the push-arrived
 * intent to the app's own package and idles the main looper so the receiver runs. It checks the
 * notification posted under the sender's id, its text and the chat page it opens. It then fills
 * the reply action's intent with typed text through RemoteInput and starts BeeReplyService with
 * it. The helpers read the conversation and its newest message through RongIMClient callbacks, and
 * Ignore turns any callback error into a failure.
 */
package org.privilio.beesport.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.base.service.BeeReplyService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An IM push for a private conversation becomes the app's notification, which opens the chat page;
 * its reply action hands the typed text to BeeReplyService, which sends it into that conversation
 * (the RongIM stand-in keeps it) and clears what was unread there.
 */
@RunWith(RobolectricTestRunner.class)
public class BeeRongIMNotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushBecomesNotificationWhoseReplyIsSent() throws Exception {
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "20017", "20017",
                TextMessage.obtain("明早一起跑吗"), new Ignore<Message>());
        // setPackage limits the broadcast to receivers in this app.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).setPackage(app.getPackageName())
                .putExtra("message", new PushNotificationMessage(RongPushClient.ConversationType.PRIVATE, "20017", "20017", "明早一起跑吗")));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the numeric sender id, 20017.
        Notification notification = waitFor(() -> shadowOf(manager).getNotification(20017));
        assertEquals("明早一起跑吗", shadowOf(notification).getContentText().toString());
        // The content intent carries the chat page's bee url, with the conversation type and id as
        // query parameters.
        assertEquals("bee://common/rnpage?pageName=ImChatPage&cType=PRIVATE&cId=20017&_type_=pushuniq",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());

        Notification.Action reply = notification.actions[0];
        // A copy of the saved intent is filled, so the pending intent's own intent is left as it
        // was.
        Intent replyIntent = new Intent(shadowOf(reply.actionIntent).getSavedIntent());
        Bundle typed = new Bundle();
        // addResultsToIntent only takes results under the keys the action's RemoteInputs declare,
        // so this key has to match theirs.
        typed.putCharSequence("bee_key_text_reply", "好，六点见");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), replyIntent, typed);
        // The service is built and started by hand, with the filled reply intent as its start
        // command.
        Robolectric.buildService(BeeReplyService.class, replyIntent).create().startCommand(0, 1);

        // sent, then the conversation's unread count cleared
        waitFor(() -> lastMessage().equals("好，六点见") && conversation().getUnreadMessageCount() == 0);
    }

    private static Conversation conversation() {
        // The callback writes into a one-element array because an inner class can only capture
        // effectively final locals. The value is returned right after the call, so it is set only
        // if the callback has already run.
        final Conversation[] found = new Conversation[1];
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "20017", new Ignore<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                found[0] = conversation;
            }
        });
        return found[0];
    }

    private static String lastMessage() {
        final String[] text = new String[1];
        // Fetches one history message and reads it as text. The cast assumes a TextMessage, which
        // is what the reply sends.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "20017", -1, 1,
                io.rong.imlib.RongCommonDefine.GetMessageDirection.FRONT, new Ignore<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        text[0] = ((TextMessage) messages.get(0).getContent()).getContent();
                    }
                });
        return text[0];
    }

    private static class Ignore<T> extends RongIMClient.ResultCallback<T> {
        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // An error becomes an AssertionError, so a failed RongIM call fails the test instead
            // of leaving a helper's result unset.
            throw new AssertionError(errorCode);
        }
    }
}
