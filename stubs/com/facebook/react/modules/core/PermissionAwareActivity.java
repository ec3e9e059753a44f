/*
 * Stand-in for React Native's PermissionAwareActivity: an activity that asks for permissions on a
 * module's behalf and hands the answer to its listener.
 */
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
