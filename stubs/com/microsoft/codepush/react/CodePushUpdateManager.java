/*
 * Stand-in for CodePush's CodePushUpdateManager: keeps the update package last installed.
 * Packages are never downloaded here, so an installed package has no bundle of its own.
 */
package com.microsoft.codepush.react;

import com.facebook.react.bridge.ReadableMap;

public class CodePushUpdateManager {

    private ReadableMap mCurrentPackage;

    public ReadableMap getCurrentPackage() {
        return mCurrentPackage;
    }

    public void installPackage(ReadableMap updatePackage) {
        mCurrentPackage = updatePackage;
    }
}
