package org.privilio.beesport.base.manager.url;

/**
 * Keys of the extras that travel with a dispatched url.
 */
public class BundleCode {
    /**
     * Action of the Intent that NativeUrlHandler starts.
     */
    public static final String INTENT_KEY = "intent_action";
}
