/*
 * Carries a page title to React Native. The constructor binds the title to a view id, and dispatch
 * wraps it in a one-key map and delivers it to that view under the event name.
 */
package org.privilio.beesport.rnlib.modules.uimodules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * The web page's title, sent to the JS prop onChangeTitle as {title}.
 */
class ChangeTitleEvent extends Event<ChangeTitleEvent> {

    private final String title;

    public ChangeTitleEvent(int viewId, String title) {
        super(viewId);
        this.title = title;
    }

    @Override
    public String getEventName() {
        return "topChangeTitle";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The map is built at dispatch time rather than in the constructor, so the event itself
        // stores only the String.
        WritableMap event = Arguments.createMap();
        event.putString("title", title);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
