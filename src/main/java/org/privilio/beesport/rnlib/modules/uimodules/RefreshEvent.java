package org.privilio.beesport.rnlib.modules.uimodules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A pull on the refresh layout, sent to the JS prop onRefresh with an empty payload.
 */
class RefreshEvent extends Event<RefreshEvent> {

    public RefreshEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "topRefresh";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
    }
}
