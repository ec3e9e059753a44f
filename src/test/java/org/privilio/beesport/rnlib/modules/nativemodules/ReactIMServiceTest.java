/*
 * One test builds a private conversation with a fresh id. It inserts one incoming text through the
 * IM client, sends one reply through the module, then reads the history, the conversation list and
 * the unread count, and finally sends two malformed messages. message builds the map the module
 * takes: type, target and a data map that holds the content. conversation picks the friend's entry
 * out of the private conversation list, or fails the test.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * IMService as the chat pages use it: a text sent into a conversation is kept (RongIM stand-in)
 * and read back with the history; the conversation list shows the conversation with what is
 * unread, which clearUnreadCount clears; a message without type, or of an unknown kind, is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactIMServiceTest {

    @Test
    public void sendReadAndClearAConversation() throws Exception {
        new AppLauncher().launch();
        ReactIMService im = ReactModules.module(ReactIMService.class);
        // nanoTime makes the target id new, so the history holds only this test's two messages.
        String friend = "u" + System.nanoTime();
        // The insert's callbacks are left empty; the history and unread checks below are what show
        // that the insert landed.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, friend, friend,
                TextMessage.obtain("今晚夜跑？"), new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });

        ReactModules.Answer sent = new ReactModules.Answer();
        im.sendMessage(message("text", friend, "好的，八点"), sent);
        // The mId from the send answer identifies the reply in the history below.
        int messageId = ((ReadableMap) sent.value).getInt("mId");

        ReactModules.Answer history = new ReactModules.Answer();
        // With FRONT the newest message comes first, so the reply sent after the insert is at
        // index 0.
        im.getMessages("PRIVATE", friend, "FRONT", -1, 10, history);
        ReadableArray messages = (ReadableArray) history.value;
        assertEquals(2, messages.size());
        assertEquals(messageId, messages.getMap(0).getInt("mId"));
        assertEquals("好的，八点", messages.getMap(0).getMap("data").getString("content"));

        // Only the inserted incoming message is unread; the module's own send does not count.
        assertEquals(1, conversation(im, friend).getInt("unreadCount"));
        im.clearUnreadCount("PRIVATE", friend, new ReactModules.Answer());
        assertEquals(0, conversation(im, friend).getInt("unreadCount"));

        ReactModules.Answer unknown = new ReactModules.Answer();
        im.sendMessage(message("voice", friend, "..."), unknown);
        // A type the module does not know gives -2 and an empty type gives -1, so the two checks
        // tell the two refusals apart.
        assertEquals("-2", unknown.code);
        ReactModules.Answer noType = new ReactModules.Answer();
        im.sendMessage(message("", friend, "..."), noType);
        assertEquals("-1", noType.code);
    }

    private static WritableNativeMap message(String type, String targetId, String text) {
        WritableNativeMap data = new WritableNativeMap();
        data.putString("content", text);
        WritableNativeMap message = new WritableNativeMap();
        message.putString("type", type);
        message.putString("targetId", targetId);
        message.putString("targetType", "PRIVATE");
        message.putMap("data", data);
        return message;
    }

    /** The conversation with that friend in the list of private conversations. */
    private static ReadableMap conversation(ReactIMService im, String friend) {
        WritableNativeArray types = new WritableNativeArray();
        types.pushString("PRIVATE");
        ReactModules.Answer list = new ReactModules.Answer();
        im.getConversationList(types, list);
        ReadableArray conversations = (ReadableArray) list.value;
        for (int i = 0; i < conversations.size(); i++) {
            // Entries are matched by cId against the friend's id.
            if (friend.equals(conversations.getMap(i).getString("cId"))) {
                return conversations.getMap(i);
            }
        }
        // Fails the test instead of returning null, so a missing conversation is reported with the
        // friend's id.
        throw new AssertionError("no conversation with " + friend);
    }
}
