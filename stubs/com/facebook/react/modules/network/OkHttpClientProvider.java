/*
 * Stand-in for React Native's OkHttpClientProvider: the one OkHttp client (served) that React
 * Native's modules share.
 */
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {

    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
