/*
 * Stand-in for SpinKit's IntProperty: an android.util.Property of int values, set without boxing
 * through setValue.
 */
package com.github.ybq.android.spinkit.animation;

import android.util.Property;

public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void setValue(T object, int value);

    @Override
    public final void set(T object, Integer value) {
        setValue(object, value);
    }
}
