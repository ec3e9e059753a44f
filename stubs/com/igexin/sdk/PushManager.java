/*
 * Stand-in for Getui's PushManager. There is no push server: initialize, tags, alias and the
 * on/off switch are recorded; the client id is made once per install and kept in the app's
 * preferences. deliver() hands a message to the registered GTIntentService the way the push
 * service does: it starts that service with the payload.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private boolean initialized;
    private Class<? extends GTIntentService> intentService;
    private Tag[] tags = new Tag[0];
    private String alias;
    private boolean pushOn;

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * userServiceClass is the app's own push service, if any; the stand-in starts none.
     */
    public synchronized void initialize(Context context, Class userServiceClass) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("clientid", null) == null) {
            prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        initialized = true;
        pushOn = true;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
    }

    public synchronized void setTag(Context context, Tag[] tags, String sn) {
        this.tags = tags;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (!initialized || alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    /**
     * null until initialize has run on this install.
     */
    public String getClientid(Context context) {
        return prefs(context).getString("clientid", null);
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized Tag[] getTags() {
        return tags;
    }

    public synchronized String getAlias() {
        return alias;
    }

    public synchronized boolean isPushTurnedOn() {
        return pushOn;
    }

    /**
     * Starts the registered GTIntentService with the payload, which reaches its
     * onReceiveMessageData as a GTTransmitMessage. False when push is off or no service is
     * registered.
     */
    public synchronized boolean deliver(Context context, byte[] payload) {
        if (!initialized || !pushOn || intentService == null) {
            return false;
        }
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("getui", Context.MODE_PRIVATE);
    }
}
