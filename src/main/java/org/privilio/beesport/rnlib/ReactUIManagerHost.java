/*
 * Supplies React Native with its UI implementation while keeping hold of the native view
 * hierarchy, so that native code can look up the Android View behind a React tag.
 * createUIImplementation builds both objects through ReactUIImplementation.create, stores them as
 * a pair, and hands only the implementation half to the framework. findView later asks the stored
 * hierarchy manager to resolve a tag. findView depends on createUIImplementation having run first,
 * because the pair field starts out null.
 */
package org.privilio.beesport.rnlib;

import android.util.Pair;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

public class ReactUIManagerHost extends UIImplementationProvider {

    /**
     * Set by createUIImplementation: first is what the framework receives, and second is the
     * hierarchy manager that findView queries.
     */
    private Pair<ReactUIImplementation, NativeViewHierarchyManager> managerPair;

    @Override
    public UIImplementation createUIImplementation(
            ReactApplicationContext reactContext,
            List<ViewManager> viewManagerList,
            EventDispatcher eventDispatcher) {
        managerPair = ReactUIImplementation.create(reactContext, viewManagerList, eventDispatcher);
        return managerPair.first;
    }

    public View findView(int tag) {
        // Throws NullPointerException if called before createUIImplementation has set the pair.
        return managerPair.second.resolveView(tag);
    }

    public static class ReactUIImplementation extends UIImplementation {

        protected ReactUIImplementation(ReactApplicationContext reactContext,
                                        ViewManagerRegistry viewManagerRegistry,
                                        UIViewOperationQueue uiViewOperationQueue,
                                        EventDispatcher eventDispatcher) {
            super(reactContext, viewManagerRegistry, uiViewOperationQueue, eventDispatcher);
        }

        // Also hands out the hierarchy manager so views can be resolved by tag later.
        public static Pair<ReactUIImplementation, NativeViewHierarchyManager> create(
                ReactApplicationContext reactContext,
                List<ViewManager> viewManagers,
                EventDispatcher eventDispatcher) {
            // The hierarchy manager and the implementation share one registry, so both see the
            // same set of view managers.
            ViewManagerRegistry viewManagerRegistry = new ViewManagerRegistry(viewManagers);
            NativeViewHierarchyManager nativeViewHierarchyManager = new NativeViewHierarchyManager(viewManagerRegistry);
            // The operation queue is built around the same hierarchy manager that is returned, so
            // views created by queued UI operations are the ones findView can resolve.
            ReactUIImplementation reactUIImplementation = new ReactUIImplementation(reactContext, viewManagerRegistry, new UIViewOperationQueue(reactContext, nativeViewHierarchyManager), eventDispatcher);
            return new Pair<>(reactUIImplementation, nativeViewHierarchyManager);
        }
    }
}
