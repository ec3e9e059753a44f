/*
 * Stand-in for MobTools' crash handler. The stand-in installs no handler; disable() is recorded.
 */
package com.mob.tools.log;

public class MobUncaughtExceptionHandler {

    private static boolean disabled;

    public static void disable() {
        disabled = true;
    }

    public static boolean isDisabled() {
        return disabled;
    }
}
