/*
 * Starts an intent for an "openbee" uri. The intent action comes from the extras, the uri becomes
 * the intent data and all extras are attached. AppHelper.safeStartIntent then starts it with the
 * given flag and transition.
 */
package org.privilio.beesport.base.manager.url;

import a.does.not.Exists0;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.ActivityTransitionHelper.ActivityTransitionType;

public class NativeUrlHandler implements UrlHandler {
    @Override
    public boolean canHandle(Uri uri) {
        return uri != null && TextUtils.equals(uri.getScheme(), "openbee");
    }

    @Override
    public boolean handle(Uri uri, Bundle extra, int flag, ActivityTransitionType type) {
        // Only "openbee" uris are taken; extra may be null.
        if (!canHandle(uri)) {
            return false;
        }
        // The action is the String stored under BundleCode.INTENT_KEY; without extras, or without
        // that key, the intent has no action.
        Intent intent = new Intent(extra != null ? extra.getString(BundleCode.INTENT_KEY) : null);
        intent.setData(uri);
        if (extra != null) {
            intent.putExtras(extra);
        }
        // This boolean decides whether UrlDispatcher goes on to later handlers.
        return AppHelper.safeStartIntent(intent, flag, type);
    }
    static {
        fixHelper.fixfunc(new int[]{6481, 6482});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

}
