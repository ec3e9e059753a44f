/*
 * Stand-in for React Native's UIImplementation: what the UI manager module does to the native
 * views, through its operation queue. Only root views are registered here.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public class UIImplementation {

    private final UIViewOperationQueue mOperationsQueue;

    protected UIImplementation(ReactApplicationContext reactContext, ViewManagerRegistry viewManagers,
                               UIViewOperationQueue operationsQueue, EventDispatcher eventDispatcher) {
        mOperationsQueue = operationsQueue;
    }

    public void registerRootView(View rootView, int tag) {
        mOperationsQueue.addRootView(tag, rootView);
    }

    public void removeRootView(int tag) {
        mOperationsQueue.removeRootView(tag);
    }
}
