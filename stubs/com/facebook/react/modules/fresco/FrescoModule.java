/*
 * Stand-in for React Native's FrescoModule (0.43): the module that starts Fresco (served, 1.3.0)
 * for React's images with the image pipeline config it is given. Fresco 1.3.0's pipeline needs
 * com.android.internal.util.Predicate, which newer Android (API 35 here) no longer has, and React's
 * images belong to JavaScript pages that do not run here: so the config is kept and Fresco is left
 * unstarted (Fresco.getImagePipeline() then throws, as before it is started).
 */
package com.facebook.react.modules.fresco;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class FrescoModule extends ReactContextBaseJavaModule {

    private final ImagePipelineConfig mConfig;

    public FrescoModule(ReactApplicationContext reactContext, ImagePipelineConfig config) {
        super(reactContext);
        mConfig = config;
    }

    @Override
    public String getName() {
        return "FrescoModule";
    }
}
