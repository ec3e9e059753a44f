package org.privilio.beesport.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信分享、登录的回调。WeChat returns to this screen after a share or a sign-in; the result goes
 * to the share SDK, so the screen only closes itself.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
