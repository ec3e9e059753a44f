/*
 * Listens for phone-state broadcasts and, when the state extra reports idle, posts a
 * BeeAppEventSportPhoneStatusIdle on the default EventBus for its subscribers.
 */
package org.privilio.beesport.sport.service.receiver;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventSportPhoneStatusIdle;

/**
 * 来电受话时的广播
 */
public class BeeSportPhoneStatusReceiver extends BroadcastReceiver {

    static {
        fixHelper.fixfunc(new int[]{7548, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /*
    来电时执行动作
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // the call has ended: the run's service looks at the phone again
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            // Ringing or off-hook states post nothing, and so does an intent without the state
            // extra, because equals is called on the constant and a null extra simply fails the
            // test.
            EventBus.getDefault().post(new BeeAppEventSportPhoneStatusIdle());
        }
    }

}
