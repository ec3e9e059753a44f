/*
 * Forwards each Android application lifecycle callback to one BeeApplicationLike delegate, always
 * after the framework's own handling runs.
 */
package org.privilio.beesport;

import android.app.Application;
import android.content.Context;

import com.ali.fixHelper;

public class BeeApplication extends Application {

    private static final String TAG = BeeApplication.class.getName();

    /**
     * Built during construction, so the delegate already exists when the framework calls
     * attachBaseContext, the first callback that uses it.
     */
    private BeeApplicationLike likeDelegate = new BeeApplicationLike(this);

    @Override
    public void onCreate() {
        super.onCreate();
        likeDelegate.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        likeDelegate.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        likeDelegate.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        likeDelegate.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs on the raw base context before the superclass attaches it; the delegate hears of
        // the context only after attachment.
        fixHelper.prepareForWalkaroundPreVerify(base);
        super.attachBaseContext(base);
        likeDelegate.onBaseContextAttached(base);
    }
}
