/*
 * A timer job that, while the tracker is active, processes the tracker's whole sample list and
 * then records the time of that pass. It runs on the tracker's timer thread.
 */
package org.privilio.beesport.sport.step;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.TimerTask;

class StepTrackerTask extends TimerTask {

    final StepTracker tracker;

    static {
        fixHelper.fixfunc(new int[]{4890, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    StepTrackerTask(StepTracker stepTracker) {
        tracker = stepTracker;
    }

    @Override
    public void run() {
        if (StepTracker.access$2500(tracker)) {
            StepTracker.access$2400(tracker, StepTracker.access$2700(tracker));
            // Written after processing, so it marks the end of the last completed pass.
            StepTracker.access$2300(tracker, System.currentTimeMillis());
        }
    }
}
