/*
 * Stand-in for React Native's SystraceRequestListener: a Fresco RequestListener (served) that
 * traces image requests into Systrace. There is no Systrace here, so it hears the requests and
 * records nothing.
 */
package com.facebook.react.modules.fresco;

import com.facebook.imagepipeline.listener.BaseRequestListener;

public class SystraceRequestListener extends BaseRequestListener {
}
