/*
 * Stand-in for React Native's DefaultHardwareBackBtnHandler: what a back press does when no React
 * page takes it.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
