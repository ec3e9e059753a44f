package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Base of the tracking services; each subclass overrides only the hooks among init, start, stop,
 * d and e that it needs.
 */
public abstract class BeeSportService {

    static {
        fixHelper.fixfunc(new int[]{3103, 3104, 3105, 3106, 3107});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // set-up, when the service is built
    protected void init() {
    }

    // start
    protected void start() {
    }

    // stop
    protected void stop() {
    }

    protected void d() {
    }

    protected void e() {
    }
}
