/*
 * Stand-in for React Native's ReactModule annotation: the name JavaScript knows a module by.
 * Kept at run time, as BeeBaseReactContextJavaModule.getName() reads it by reflection.
 */
package com.facebook.react.module.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReactModule {

    String name();
}
