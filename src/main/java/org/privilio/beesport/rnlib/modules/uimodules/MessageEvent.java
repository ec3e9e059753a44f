package org.privilio.beesport.rnlib.modules.uimodules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.gson.JsonElement;

/**
 * A "message" call of the page, sent to the JS prop onMessage as {data}, the payload's JSON text
 * (null without a payload).
 */
class MessageEvent extends Event<MessageEvent> {

    private final JsonElement data;

    public MessageEvent(int viewId, JsonElement data) {
        super(viewId);
        this.data = data;
    }

    @Override
    public String getEventName() {
        return "topMessage";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap event = Arguments.createMap();
        if (data != null) {
            event.putString("data", data.toString());
        } else {
            event.putNull("data");
        }
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
