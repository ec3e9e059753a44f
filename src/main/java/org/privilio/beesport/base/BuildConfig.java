package org.privilio.beesport.base;

/**
 * Build constants of the base module, in the form the Android build generates (release build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
