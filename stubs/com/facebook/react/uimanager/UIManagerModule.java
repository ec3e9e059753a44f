/*
 * Stand-in for React Native's UIManagerModule: the native module behind the views. It gives root
 * views their tags (1, 11, 21, ...) and holds the event dispatcher that views send events through.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.events.EventDispatcher;

public class UIManagerModule extends ReactContextBaseJavaModule {

    private static final int ROOT_VIEW_TAG_INCREMENT = 10;

    private final UIImplementation mUIImplementation;
    private final EventDispatcher mEventDispatcher;
    private int mNextRootViewTag = 1;

    public UIManagerModule(ReactApplicationContext reactContext, UIImplementation uiImplementation, EventDispatcher eventDispatcher) {
        super(reactContext);
        mUIImplementation = uiImplementation;
        mEventDispatcher = eventDispatcher;
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    /**
     * React Native also measures the root view and watches its size here; this stub only hands out
     * the tag and registers it.
     */
    public synchronized int addMeasuredRootView(View rootView) {
        int tag = mNextRootViewTag;
        mNextRootViewTag += ROOT_VIEW_TAG_INCREMENT;
        mUIImplementation.registerRootView(rootView, tag);
        return tag;
    }

    public void removeRootView(int rootViewTag) {
        mUIImplementation.removeRootView(rootViewTag);
    }
}
