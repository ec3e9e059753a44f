/*
 * Stand-in for MobTools' MobUIShell, the activity ShareSDK shows its own pages in. The stand-in
 * shows none, so it only closes itself.
 */
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

public class MobUIShell extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
