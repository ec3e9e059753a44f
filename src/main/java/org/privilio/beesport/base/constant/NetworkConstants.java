/*
 * timeout is 600 from Android N (API 24) on, else 0.
 */
package org.privilio.beesport.base.constant;

import android.os.Build;

public class NetworkConstants {
    public final static int timeout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 600 : 0;
}
