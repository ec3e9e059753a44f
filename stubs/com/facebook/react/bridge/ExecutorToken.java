/*
 * Stand-in for React Native's ExecutorToken (0.43): names a JavaScript executor; there is one here.
 */
package com.facebook.react.bridge;

public class ExecutorToken {
}
