/*
 * Stand-in for React Native's WritableNativeArray. The real one keeps its values in native memory
 * (libreactnativejni, which does not load on a JVM); this one keeps them in an ArrayList, numbers
 * as doubles, as JavaScript has them.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {

    private final List<Object> mValues = new ArrayList<>();

    @Override
    public int size() {
        return mValues.size();
    }

    @Override
    public boolean isNull(int index) {
        return mValues.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) mValues.get(index);
    }

    @Override
    public double getDouble(int index) {
        return (Double) mValues.get(index);
    }

    @Override
    public int getInt(int index) {
        return toInt(getDouble(index));
    }

    @Override
    public String getString(int index) {
        return (String) mValues.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mValues.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mValues.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return typeOf(mValues.get(index));
    }

    @Override
    public void pushNull() {
        mValues.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        mValues.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mValues.add(value);
    }

    @Override
    public void pushInt(int value) {
        mValues.add((double) value);
    }

    @Override
    public void pushString(String value) {
        mValues.add(value);
    }

    /**
     * Unlike React Native, which refuses an array that is not a WritableNativeArray and moves its
     * contents in, this stub keeps any WritableArray (and, below, any WritableMap) by reference,
     * so later pushes to it still show here.
     */
    @Override
    public void pushArray(WritableArray array) {
        mValues.add(array);
    }

    @Override
    public void pushMap(WritableMap map) {
        mValues.add(map);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }

    static int toInt(double value) {
        if (value != Math.rint(value) || value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Not an int: " + value);
        }
        return (int) value;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Double) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        }
        return ReadableType.Array;
    }
}
