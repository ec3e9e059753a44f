/*
 * Single yes-or-no test that BeeURLTransformer uses to accept a converted url.
 */
package org.privilio.beesport.base.manager.url;

import android.net.Uri;

public interface UriHandler {
    boolean canHandle(Uri uri);
}
