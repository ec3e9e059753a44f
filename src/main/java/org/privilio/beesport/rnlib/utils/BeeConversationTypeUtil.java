package org.privilio.beesport.rnlib.utils;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.push.RongPushClient;

import java.util.List;

import org.privilio.beesport.base.event.BeeAppEventIMReceiveMessage;
import org.privilio.beesport.base.model.api.resp.BeeApiIMGroupInfoResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiIMUserInfoModel;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

/**
 * 融云类型和RN数据的转换。Conversation types travel as their name ("PRIVATE", "GROUP", ...) or
 * their number; messages, users and groups become the maps the React side reads.
 */
public class BeeConversationTypeUtil {

    /**
     * Accepts a type name in any case or its number, e.g. "group" or "3". Anything else gives null.
     */
    public static Conversation.ConversationType parseConversationType(String cType) {
        if (StringUtil.isNullOrEmpty(cType)) {
            return null;
        }
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.name().equalsIgnoreCase(cType) || String.valueOf(type.getValue()).equals(cType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The name a notification link carries as cType; parseConversationType reads it back.
     */
    public static String toTypeName(RongPushClient.ConversationType type) {
        return type == null ? null : type.name();
    }

    /**
     * "BEHIND" (any case) reads newer messages; anything else reads older ones (FRONT).
     */
    public static RongCommonDefine.GetMessageDirection parseMessageDirection(String direction) {
        return RongCommonDefine.GetMessageDirection.BEHIND.name().equalsIgnoreCase(direction)
                ? RongCommonDefine.GetMessageDirection.BEHIND : RongCommonDefine.GetMessageDirection.FRONT;
    }

    /**
     * The message kind of a Rong object name, the same words sendMessage takes: "RC:TxtMsg" is
     * "text", "RC:ImgMsg" "image", "BB:TBCMsg" "tbc". Other names pass through unchanged.
     */
    public static String toMessageType(String objectName) {
        if ("RC:TxtMsg".equals(objectName)) {
            return "text";
        } else if ("RC:ImgMsg".equals(objectName)) {
            return "image";
        } else if ("BB:TBCMsg".equals(objectName)) {
            return "tbc";
        }
        return objectName;
    }

    public static WritableArray toReactConversations(List<WritableMap> conversations) {
        WritableArray array = new WritableNativeArray();
        if (conversations != null) {
            for (WritableMap conversation : conversations) {
                array.pushMap(conversation);
            }
        }
        return array;
    }

    /**
     * A message in the shape of BeeAppEventIMReceiveMessage, which JS also gets for new messages.
     */
    public static WritableMap toReactMessage(Message message) {
        return message == null ? new WritableNativeMap() : ReactBridgeUtil.toWritableMap(new BeeAppEventIMReceiveMessage(message));
    }

    /**
     * An unknown user gives an empty map.
     */
    public static WritableMap toReactUserInfo(BeeApiIMUserInfoModel userInfo) {
        return ReactBridgeUtil.toWritableMap(userInfo);
    }

    /**
     * An unknown group gives an empty map.
     */
    public static WritableMap toReactGroupInfo(BeeApiIMGroupInfoResultModel groupInfo) {
        return ReactBridgeUtil.toWritableMap(groupInfo);
    }

    /**
     * The outcome of a send: the message id, and the IM error code when it failed (null when sent).
     */
    public static WritableMap toResult(int messageId, String errorCode) {
        WritableMap result = new WritableNativeMap();
        result.putInt("mId", messageId);
        result.putString("errorCode", errorCode);
        return result;
    }
}
