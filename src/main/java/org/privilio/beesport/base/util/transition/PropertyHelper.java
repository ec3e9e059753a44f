/*
 * Helpers for transitions and animations. One is a listener with empty callbacks to extend. The
 * other is IntProperty, an int getter/setter pair that create wraps as an android.util.Property<T,
 * Integer>, chosen by API level.
 */
package org.privilio.beesport.base.util.transition;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;
import android.util.Property;

public class PropertyHelper {

    /**
     * Every callback is empty, so a subclass overrides only the events it needs.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class EmptyTransitionListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {

        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    }

    /**
     * name is passed unchanged as the Property name of the wrapper that create builds.
     */
    public abstract static class IntProperty<T> {
        public final String name;

        public IntProperty(String name) {
            this.name = name;
        }

        abstract public int get(T object);

        abstract public void setValue(T object, int value);
    }

    /**
     * Adapts an IntProperty into an android.util.Property. Below API 24, get and set box and unbox
     * through the IntProperty's get/setValue.
     */
    static <T> Property<T, Integer> create(final IntProperty<T> prop) {
        // From API 24 the wrapper overrides setValue(T, int) and passes the primitive int straight
        // to prop.setValue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new com.github.ybq.android.spinkit.animation.IntProperty<T>(prop.name) {
                @Override
                public void setValue(T object, int value) {
                    prop.setValue(object, value);
                }

                @Override
                public Integer get(T object) {
                    return prop.get(object);
                }
            };
        }
        return new Property<T, Integer>(Integer.class, prop.name) {
            @Override
            public Integer get(T object) {
                return prop.get(object);
            }

            @Override
            public void set(T object, Integer value) {
                // value is unboxed here, so a null Integer would throw NullPointerException.
                prop.setValue(object, value);
            }
        };
    }

}
