package org.privilio.beesport.rnlib.modules.uimodules;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A page call that no bridge handler took, sent to the JS prop onCallApi. The payload holds the
 * handler name ("type"), its "data" and the page's "callbackId".
 */
class CallApiEvent extends Event<CallApiEvent> {

    private final WritableMap data;

    public CallApiEvent(int viewId, WritableMap data) {
        super(viewId);
        this.data = data;
    }

    @Override
    public String getEventName() {
        return "topCallApi";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
}
