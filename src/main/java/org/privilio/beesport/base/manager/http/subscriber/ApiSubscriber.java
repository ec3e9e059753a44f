package org.privilio.beesport.base.manager.http.subscriber;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.e.CodedException;
import org.privilio.beesport.base.manager.log.Logger;

/**
 * Redeclares both callbacks as native, so BaseSubscriber's versions are overridden here, not
 * inherited.
 */
public abstract class ApiSubscriber<T> extends BaseSubscriber<T> {

    static {
        // Binds the native methods declared below
        fixHelper.fixfunc(new int[]{1837, 1838});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ApiSubscriber(String tag) {
        super(tag);
    }

    @Override
    public void onCompleted() {
        // nothing
    }

    /**
     * Logs the API error with its code. Auth and repeat-login errors are already handled by
     * ApiClient and ApiCall through their events.
     */
    @Override
    public void onError(Throwable throwable) {
        String code = throwable instanceof CodedException ? ((CodedException) throwable).getErrorCode() : null;
        Logger.error(tag, "api error[{}]: {}", String.valueOf(code), String.valueOf(throwable.getMessage()));
    }
}
