package org.privilio.beesport.base.util;

import com.google.gson.Gson;

/**
 * One shared Gson instance (Gson is thread-safe).
 */
public class GsonHelper {

    private static final GsonHelper instance = new GsonHelper();

    private final Gson gson = new Gson();

    public static GsonHelper getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
