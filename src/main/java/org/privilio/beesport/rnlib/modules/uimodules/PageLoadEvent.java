package org.privilio.beesport.rnlib.modules.uimodules;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A page change of the web view (url, title, pos, canBack, canForward), sent to the JS prop
 * onLoadingFinish.
 */
class PageLoadEvent extends Event<PageLoadEvent> {

    private final WritableMap data;

    public PageLoadEvent(int viewId, WritableMap data) {
        super(viewId);
        this.data = data;
    }

    @Override
    public String getEventName() {
        return "topLoadingFinish";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
}
