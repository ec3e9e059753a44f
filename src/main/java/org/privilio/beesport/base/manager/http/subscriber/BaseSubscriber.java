/*
 * Base for Rx subscribers that carry a log tag: completion does nothing, and an error is logged
 * with its throwable under that tag. Subclasses override onError to add their own handling on top
 * of this.
 */
package org.privilio.beesport.base.manager.http.subscriber;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.log.Logger;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    /**
     * Set once by the constructor and protected, so subclasses log and post events under the same
     * tag; ErrorSubscriber passes it along with its BeeExceptionEvent.
     */
    protected String tag;

    static {
        // Binds the native methods declared below
        fixHelper.fixfunc(new int[]{169, 170});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public BaseSubscriber(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCompleted() {
        // nothing
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.errorWithThrowable(tag, "onError", throwable);
    }
}
