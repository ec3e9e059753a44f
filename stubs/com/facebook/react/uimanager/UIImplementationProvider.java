/*
 * Stand-in for React Native's UIImplementationProvider: makes the UIImplementation of a React
 * context from its view managers.
 */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

public class UIImplementationProvider {

    public UIImplementation createUIImplementation(ReactApplicationContext reactContext,
                                                   List<ViewManager> viewManagers,
                                                   EventDispatcher eventDispatcher) {
        ViewManagerRegistry registry = new ViewManagerRegistry(viewManagers);
        return new UIImplementation(reactContext, registry,
                new UIViewOperationQueue(reactContext, new NativeViewHierarchyManager(registry)), eventDispatcher);
    }
}
