/*
 * Opens "http" uris outside the app's own screens by starting an ACTION_VIEW intent with the uri
 * as data through AppHelper.safeStartIntent.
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

public class WebUrlHandler implements UrlHandler {
    @Override
    public boolean canHandle(Uri uri) {
        // The scheme must equal "http" exactly, so "https" uris are not taken here.
        return uri != null && TextUtils.equals(uri.getScheme(), "http");
    }

    @Override
    public boolean handle(Uri uri, Bundle extra, int flag, ActivityTransitionType type) {
        if (!canHandle(uri)) {
            return false;
        }
        // The caller's extras are not attached to this intent; only the uri, flag and transition
        // are used.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        return AppHelper.safeStartIntent(intent, flag, type);
    }
    static {
        fixHelper.fixfunc(new int[]{6579, 6580});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

}
