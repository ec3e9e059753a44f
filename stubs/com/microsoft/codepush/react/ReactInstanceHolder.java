/*
 * Stand-in for CodePush's ReactInstanceHolder (react-native-code-push 2.1): gives CodePush the
 * app's ReactInstanceManager.
 */
package com.microsoft.codepush.react;

import com.facebook.react.ReactInstanceManager;

public interface ReactInstanceHolder {

    ReactInstanceManager getReactInstanceManager();
}
