/*
 * Turns every broadcast it receives into a BeeAppEventSportScreenStatusChanged on the default
 * EventBus without reading the intent, so subscribers must find out the current screen state
 * themselves.
 */
package org.privilio.beesport.sport.service.receiver;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventSportScreenStatusChanged;

/*
    屏幕锁屏时的广播
 */
public class BeeSportScreenStatusReceiver extends BroadcastReceiver {
    static {
        fixHelper.fixfunc(new int[]{7342, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Which actions reach this method is decided where the receiver is registered, not here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // the run service looks at the screen itself
        EventBus.getDefault().post(new BeeAppEventSportScreenStatusChanged());
    }
}
