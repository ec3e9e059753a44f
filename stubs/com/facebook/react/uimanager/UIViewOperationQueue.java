/*
 * Stand-in for React Native's UIViewOperationQueue: carries out view operations on the hierarchy
 * manager. There are no frames of JavaScript work to batch here, so each runs at once.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;

public class UIViewOperationQueue {

    private final NativeViewHierarchyManager mNativeViewHierarchyManager;

    public UIViewOperationQueue(ReactApplicationContext reactContext, NativeViewHierarchyManager nativeViewHierarchyManager) {
        mNativeViewHierarchyManager = nativeViewHierarchyManager;
    }

    public void addRootView(int tag, View rootView) {
        mNativeViewHierarchyManager.addRootView(tag, rootView);
    }

    public void removeRootView(int tag) {
        mNativeViewHierarchyManager.removeRootView(tag);
    }
}
