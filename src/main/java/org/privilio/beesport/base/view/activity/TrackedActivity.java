/*
 * Plain AppCompatActivity that reports resume and pause to AnalyticsManager, as BaseActivity does,
 * without any of its other setup.
 */
package org.privilio.beesport.base.view.activity;

import android.support.v7.app.AppCompatActivity;

import org.privilio.beesport.base.manager.AnalyticsManager;

public class TrackedActivity extends AppCompatActivity
{

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsManager.onActivityResumed(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AnalyticsManager.onActivityPaused(this);
    }
}
