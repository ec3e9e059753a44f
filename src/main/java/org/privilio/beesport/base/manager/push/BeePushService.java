package org.privilio.beesport.base.manager.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own push service, handed to PushManager.initialize; the push SDK runs in it.
 */
public class BeePushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
