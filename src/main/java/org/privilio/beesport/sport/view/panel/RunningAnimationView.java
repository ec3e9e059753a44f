/*
 * Plays the bee's running frame animation, which is the AnimationDrawable background of the
 * inflated ImageView, and keeps it visible for at least one second per start.
 * startRunningAnimation records the start time, cancels any delayed stop and, if the frames aren't
 * playing, queues drawable.start() through post with startPending set. stopRunningAnimation stops
 * at once when a second has passed. Otherwise it schedules a main-thread timer for the rest of
 * that second. Clearing startPending makes a queued start do nothing, so a stop that comes first
 * also cancels it.
 */
package org.privilio.beesport.sport.view.panel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 运跑时的小蜜蜂动画
 */
public class RunningAnimationView extends RelativeLayout {

    /**
     * Its background must be an AnimationDrawable; both methods cast it and would throw
     * ClassCastException otherwise.
     */
    private ImageView runningImageView;

    /**
     * Wall-clock time of the last start call; stop measures the one-second minimum from here.
     */
    private long runningAnimationStartTime;

    /**
     * True from a start that queued drawable.start() until that Runnable runs or a stop clears it.
     */
    private boolean startPending;

    /**
     * Delayed stop not yet fired; null when none is pending.
     */
    private Subscription pendingStopSubscription;


    public RunningAnimationView(Context context) {
        this(context, null);
    }

    public RunningAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunningAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_running_animation, this);
        runningImageView = (ImageView) findViewById(R.id.bee_running_animation_imageview);
    }


    public void startRunningAnimation() {
        AnimationDrawable drawable = (AnimationDrawable) runningImageView.getBackground();
        runningAnimationStartTime = System.currentTimeMillis();
        // A new start cancels the delayed stop of the previous run, so the animation carries on
        // without a gap.
        if (pendingStopSubscription != null) {
            pendingStopSubscription.unsubscribe();
            pendingStopSubscription = null;
        }
        if (!drawable.isRunning()) {
            startPending = true;
            // The start is queued on the view's thread; the Runnable checks startPending and
            // isRunning again because a stop or another start may have come in between.
            runningImageView.post(new Runnable() {
                @Override
                public void run() {
                    AnimationDrawable drawable = (AnimationDrawable) runningImageView.getBackground();
                    if (startPending) {
                        startPending = false;
                        if (!drawable.isRunning()) {
                            drawable.start();
                        }
                    }
                }
            });
        }
    }

    public void stopRunningAnimation() {
        final AnimationDrawable drawable = (AnimationDrawable) runningImageView.getBackground();

        // Nothing to do when the frames are neither playing nor waiting to start.
        if (drawable.isRunning() || startPending) {

            // Example: a stop 400 ms after start gives 1000 - 400 = 600 ms of delay, while a stop
            // 1500 ms after gives -500 and stops at once.
            long duration = 1000 - (System.currentTimeMillis() - runningAnimationStartTime);

            if (duration <= 0) {
                // Clearing the flag also turns a still-queued start into a no-op.
                startPending = false;
                drawable.stop();
            } else {
                // 延迟停止，使动画至少运行1秒
                if (pendingStopSubscription != null) {
                    // Only one delayed stop is kept; a repeated stop call replaces the timer,
                    // still counting from the same start time.
                    pendingStopSubscription.unsubscribe();
                }
                // Observable.timer fires on a background scheduler, so observeOn moves the stop
                // onto the main thread where the drawable is used.
                pendingStopSubscription = Observable.timer(duration, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                startPending = false;
                                drawable.stop();
                            }
                        });
            }
        }
    }

}
