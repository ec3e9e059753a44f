/*
 * Stand-in for React Native's NativeViewHierarchyManager: the native views by their React tag.
 * With no JavaScript, the only views are the root views.
 */
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

public class NativeViewHierarchyManager {

    private final ViewManagerRegistry mViewManagers;
    private final SparseArray<View> mTagsToViews = new SparseArray<>();

    public NativeViewHierarchyManager(ViewManagerRegistry viewManagers) {
        mViewManagers = viewManagers;
    }

    public synchronized View resolveView(int tag) {
        View view = mTagsToViews.get(tag);
        if (view == null) {
            throw new IllegalArgumentException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }

    public synchronized void addRootView(int tag, View view) {
        mTagsToViews.put(tag, view);
        view.setId(tag);
    }

    public synchronized void removeRootView(int tag) {
        mTagsToViews.remove(tag);
    }
}
