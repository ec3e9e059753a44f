/*
 * Stand-in for RongIM's MessageTag: names a message type on the wire (value, e.g. "RC:TxtMsg") and
 * how it is stored (flag). The in-process RongIMClient reads value as the message's object name.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    int flag() default 0;

    String value();
}
