/*
 * Shows a countdown toward goalTimeLong, split into days, hours, minutes and seconds. setTimeStr
 * sets the goal, draws once and starts a ticker thread. Each second the thread posts computeTime
 * and refreshViews to the UI thread, and computeTime stops the ticker once the goal has passed.
 * Detaching from the window stops the ticker and remembers whether it was running, so attaching
 * again restarts it.
 */
package org.privilio.beesport.base.view.ui.other;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.UpdateChecker;

/**
 * Countdown view. goalTimeLong uses the same clock as UpdateChecker.getInstance().getServerTime().
 * While run is true, a background thread refreshes the digits about once a second.
 */
public class BeeTimerTextView extends LinearLayout implements Runnable {
    TextView dayText;
    TextView hourText;
    TextView minuteText;
    TextView secondText;
    long goalTimeLong;
    private long msecond;
    private long mmin;
    private long mhour;
    private long mday;

    private boolean run = false;
    private boolean resumeOnAttach = false;
    private Thread ticker;

    public BeeTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fragment_timer_text, this, true);
    }

    public void setTimes(long NowTime) {
        // Adds to the current goal rather than replacing it.
        goalTimeLong += NowTime;
    }

    public void setTimeStr(String time) {
        // The parsed duration is added to the current server time, so the goal is an absolute
        // instant on the server clock.
        goalTimeLong = TimerUtil.getTimes(time) + UpdateChecker.getInstance().getServerTime();
        computeTime();
        refreshViews();
        start();

    }

    public void computeTime() {
        long lastedTime = goalTimeLong - UpdateChecker.getInstance().getServerTime();
        // Once the goal has passed, the ticker is stopped and the fields keep their last values,
        // so the digits stay as last drawn.
        if (lastedTime < 0) {
            stop();
            return;
        }
        long[] times = TimerUtil.computeTimes(lastedTime);
        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];

    }


    private void refreshViews() {
        dayText = (TextView) findViewById(R.id.t_day);
        hourText = (TextView) findViewById(R.id.t_hour);
        minuteText = (TextView) findViewById(R.id.t_mins);
        secondText = (TextView) findViewById(R.id.t_secs);
        // Hours, minutes and seconds are padded to two digits, so 7 shows as 07; days are not
        // padded.
        dayText.setText("" + mday);
        if (mhour < 10)
            hourText.setText("0" + mhour);
        else
            hourText.setText("" + mhour);

        if (mmin < 10)
            minuteText.setText("0" + mmin);
        else
            minuteText.setText("" + mmin);
        if (msecond < 10)
            secondText.setText("0" + msecond);
        else
            secondText.setText("" + msecond);
    }

    public void stop() {
        this.run = false;
    }

    public void start() {
        // While run is true, repeated calls do nothing, so only one ticker is started.
        if (!run) {
            this.run = true;
            ticker = new Thread(this);
            ticker.start();
        }
    }

    public boolean isRunning() {
        return this.run;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saves whether the ticker was running so that onAttachedToWindow can restart it.
        resumeOnAttach = run;
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // A thread ends when run is cleared or when a later start() has replaced ticker with a
        // newer thread, so after stop and start only the newest thread keeps ticking.
        while (run && Thread.currentThread() == ticker) {
            // The time is taken before the update is posted. The view's context must be an
            // Activity for the runOnUiThread call below.
            final long now = System.currentTimeMillis();

            ((Activity) getContext()).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    computeTime();
                    refreshViews();
                }
            });
            // Time spent posting is subtracted so ticks stay about one second apart; for example,
            // 5 ms spent gives a 995 ms sleep.
            long sleep = 1000 - (System.currentTimeMillis() - now);
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
