/*
 * Shows the finished outdoor run's path in a fragment built from this activity's intent. On save,
 * it opens the feed-writing page with the run's file name and isIndoor=false, without offering any
 * distance change.
 */
package org.privilio.beesport.sport.view.activity;

import android.os.Bundle;
import android.view.View;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.sport.view.path.RunningPathFragment;

public class BeeOutdoorRunningUploadActivity extends BeeRunningDiscardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replaceFragment(RunningPathFragment.class, getIntent(), R.id.after_sport_fragment, "pace", false, false);
    }

    public void onSave(View view) {
        UrlDispatcher.open(String.format("%s?activityId=%s&isIndoor=false", PageRouter.Page.WRITESPORTFEED.getPath(), getIntent().getStringExtra("fileName")));
    }
}
