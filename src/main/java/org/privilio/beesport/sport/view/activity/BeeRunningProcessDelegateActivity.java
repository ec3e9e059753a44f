/*
 * Sends a launch to the right running screen and then closes itself. It copies the
 * isFromNotification, RECOVER_RUNNING and SOURCE extras into a new bundle for the target. When
 * BeeSportTracker.keepAlive is set, the tracker's current sportRecord picks the outdoor or indoor
 * screen. Otherwise the intent's "type" extra decides, and any other or missing type opens the
 * start page through UrlDispatcher.
 */
package org.privilio.beesport.sport.view.activity;

import android.os.Bundle;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;

public class BeeRunningProcessDelegateActivity extends BaseActivity {

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_blank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = new Bundle();
        // Missing extras are passed on as false or null.
        extras.putBoolean("isFromNotification", getIntent().getBooleanExtra("isFromNotification", false));
        extras.putString("RECOVER_RUNNING", getIntent().getStringExtra("RECOVER_RUNNING"));
        extras.putString("SOURCE", getIntent().getStringExtra("SOURCE"));
        if (BeeSportTracker.keepAlive) {
            // A sportRecord other than the two running kinds opens nothing, and the page still
            // finishes below.
            switch (BeeSportTracker.sportRecord) {
                case runningOutdoor:
                    AppConfig.getBase().zoomInActivity(BeeOutdoorRunningActivity.class, extras, true);
                    break;
                case runningIndoor:
                    AppConfig.getBase().zoomInActivity(BeeIndoorRunningActivity.class, extras, true);
                    break;
            }

        } else {
            String type = getIntent().getStringExtra("type");
            // Only the exact strings "indoor_run" and "outdoor_run" match; a null type falls
            // through to the start page.
            if ("indoor_run".equals(type)) {
                AppConfig.getBase().zoomInActivity(BeeIndoorRunningActivity.class, extras, true);
            } else if ("outdoor_run".equals(type)){
                AppConfig.getBase().zoomInActivity(BeeOutdoorRunningActivity.class, extras, true);
            } else {
                UrlDispatcher.open(PageRouter.Page.START.getPath());

            }
        }
        // Finishes on every path, so this blank page never stays open.
        finish();
    }
}
