/*
 * Stand-in for React Native's ThemedReactContext: the context views are made in. It wraps the
 * activity's context (for its theme) and shares modules, JavaScript calls and the current activity
 * with the application's React context.
 */
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {

    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base, reactApplicationContext);
    }
}
