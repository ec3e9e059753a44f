/*
 * Starts the indoor or outdoor upload screen for a saved run and then closes itself. It passes
 * "fileName" on unchanged and forwards the "SPORT_FROM" extra under the key "from". The run is
 * treated as indoor only when the "isIndoor" extra is exactly the string "true"; any other or
 * missing value chooses the outdoor screen.
 */
package org.privilio.beesport.sport.view.activity;

import android.os.Bundle;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.activity.BaseActivity;

public class BeeRunningUploadDelegateActivity extends BaseActivity {

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_running_indoor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = getIntent().getStringExtra("fileName");
        String from = getIntent().getStringExtra("SPORT_FROM");
        Bundle extras = new Bundle();
        extras.putString("fileName", fileName);
        extras.putString("from", from);

        if ("true".equals(getIntent().getStringExtra("isIndoor"))) {
            AppConfig.getBase().pushActivity(BeeIndoorRunningUploadActivity.class, extras, true);
        }else{
            AppConfig.getBase().pushActivity(BeeOutdoorRunningUploadActivity.class, extras, true);
        }
        // Finishing right after the push means this page never stays open behind the upload
        // screen.
        finish();
    }
}
