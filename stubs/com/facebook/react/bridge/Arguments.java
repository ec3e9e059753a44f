/*
 * Stand-in for React Native's Arguments: makes the maps sent to JavaScript.
 */
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
