/*
 * Accepts a non-"bee" uri whose host is a subdomain of appdomain.example; BeeURLTransformer uses
 * it to decide whether a converted url is kept.
 */
package org.privilio.beesport.base.manager.url;

import a.does.not.Exists0;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;

public class LocalUrlHandler implements UriHandler {
    @Override
    public boolean canHandle(Uri uri) {
        if (!(uri == null || TextUtils.equals(uri.getScheme(), "bee"))) {
            String host = uri.getHost();
            if (!(host == null || !host.endsWith(".appdomain.example") || host.equals("appdomain.example"))) {
                return true;
            }
        }
        return false;
    }
    static {
        fixHelper.fixfunc(new int[]{6517, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

}
