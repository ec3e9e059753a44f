package org.privilio.beesport.base.manager.http.subscriber;

import a.does.not.Exists0;

import android.os.Build;

import android.widget.Toast;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.e.CodedException;
import org.privilio.beesport.base.event.BeeExceptionEvent;
import org.privilio.beesport.base.manager.ResourceHelper;
import org.privilio.beesport.base.util.StringUtil;

/**
 * Only onError is replaced here. onCompleted still comes from ApiSubscriber.
 */
public abstract class ErrorSubscriber<T> extends ApiSubscriber<T> {

    static {
        // Binds the native method declared below
        fixHelper.fixfunc(new int[]{1869, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ErrorSubscriber(String tag) {
        super(tag);
    }

    /**
     * Logs the error and shows it to the user: a coded error's own text (the server's message,
     * offline, timeout), else the default one. Called on the main thread (the APIs observe on it).
     * The page whose class name is the tag also gets it as a BeeExceptionEvent, for its error page.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        String message = throwable instanceof CodedException && StringUtil.isNotBlank(throwable.getMessage())
                ? throwable.getMessage() : ResourceHelper.getString(R.string.bee_cs_error_server_default);
        Toast.makeText(AppConfig.getApplication(), message, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new BeeExceptionEvent(message, tag));
    }
}
