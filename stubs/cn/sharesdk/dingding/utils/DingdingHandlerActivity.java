/*
 * Stand-in for ShareSDK's DingdingHandlerActivity, the screen DingTalk returns to after a share.
 * There is no DingTalk share here, so it only closes itself.
 */
package cn.sharesdk.dingding.utils;

import android.app.Activity;
import android.os.Bundle;

public class DingdingHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
