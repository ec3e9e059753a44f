/*
 * handle returns true only when the handler took the uri, which lets UrlDispatcher stop; false
 * passes the uri on to the next handler.
 */
package org.privilio.beesport.base.manager.url;

import android.net.Uri;
import android.os.Bundle;

import org.privilio.beesport.base.util.ActivityTransitionHelper.ActivityTransitionType;

public interface UrlHandler {
    boolean canHandle(Uri uri);

    boolean handle(Uri uri, Bundle extra, int flag, ActivityTransitionType type);
}
