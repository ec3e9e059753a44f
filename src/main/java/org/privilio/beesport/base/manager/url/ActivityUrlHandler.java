/*
 * Opens an app screen for a "bee" uri: handle looks up the PageRouter.Route registered for the
 * uri's scheme, host and path, copies the uri's query parameters into the extras and starts the
 * route's activity through ActivityTransitionHelper. UrlDispatcher offers a uri to this handler
 * after the native and web handlers.
 */
package org.privilio.beesport.base.manager.url;

import a.does.not.Exists0;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.ActivityTransitionHelper.ActivityTransitionType;

public class ActivityUrlHandler implements UrlHandler {
    /**
     * Does nothing when clazz is null; a null extra is replaced with an empty Bundle before
     * starting.
     */
    private void startActivity(Class clazz, Bundle extra, ActivityTransitionType type) {
        if (clazz != null) {
            if (extra == null) {
                extra = new Bundle();
            }
            ActivityTransitionHelper.startActivity(clazz, extra, type);
        }
    }

    @Override
    public boolean canHandle(Uri uri) {
        return uri != null && PageRouter.isBeeScheme(uri.getScheme());
    }

    @Override
    public boolean handle(Uri uri, Bundle extra, int flag, ActivityTransitionType type) {
        if (!PageRouter.isBeeScheme(uri.getScheme())) {
            return false;
        }
        PageRouter.Route route = PageRouter.Route.find(uri.getScheme(), uri.getHost(), uri.getPath());
        if (route == null) {
            return false;
        }
        Class clazz = route.getActivityClass();
        if (clazz == null) {
            return false;
        }
        // The page reads the url's query as String extras (e.g. ?type=outdoor_run); a value the
        // caller's extras already hold stays the caller's.
        if (extra == null) {
            extra = new Bundle();
        }
        for (String name : uri.getQueryParameterNames()) {
            if (!extra.containsKey(name)) {
                extra.putString(name, uri.getQueryParameter(name));
            }
        }
        // Returning true after starting tells UrlDispatcher to stop trying further handlers.
        startActivity(clazz, extra, type);
        return true;
    }
    static {
        fixHelper.fixfunc(new int[]{6559, 6560, 6561});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }


}
