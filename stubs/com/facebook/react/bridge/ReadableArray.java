/*
 * Stand-in for React Native's ReadableArray: a list of values that came from JavaScript.
 */
package com.facebook.react.bridge;

public interface ReadableArray {

    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);

    ReadableType getType(int index);
}
