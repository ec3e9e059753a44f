/*
 * Stand-in for React Native's ResourceDrawableIdHelper: the one cache of drawable ids by name that
 * React images look up. ReactComponentManager.hookMipmaps fills the private map by reflection.
 */
package com.facebook.react.views.imagehelper;

import java.util.HashMap;
import java.util.Map;

public class ResourceDrawableIdHelper {

    private static ResourceDrawableIdHelper sInstance;

    private final Map<String, Integer> mResourceDrawableIdMap = new HashMap<>();

    public static synchronized ResourceDrawableIdHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ResourceDrawableIdHelper();
        }
        return sInstance;
    }
}
