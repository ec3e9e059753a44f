/*
 * Stand-in for React Native's EventDispatcher: sends each view event to JavaScript's
 * RCTEventEmitter (ReactContext.getJSModule, which records it). At once: there are no JavaScript
 * frames to batch events into here.
 */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactApplicationContext;

public class EventDispatcher {

    private final ReactApplicationContext mReactContext;

    public EventDispatcher(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    public void dispatchEvent(Event event) {
        event.dispatch(mReactContext.getJSModule(RCTEventEmitter.class));
    }
}
