/*
 * Stand-in for React Native's ViewManagerRegistry: the view managers, by the name JavaScript uses.
 */
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewManagerRegistry {

    private final Map<String, ViewManager> mViewManagers = new HashMap<>();

    public ViewManagerRegistry(List<ViewManager> viewManagerList) {
        for (ViewManager viewManager : viewManagerList) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
    }

    public ViewManager get(String className) {
        return mViewManagers.get(className);
    }
}
