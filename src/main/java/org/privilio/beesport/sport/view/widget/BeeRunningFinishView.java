/*
 * A press-and-hold button that draws a yellow ring as it is held. Pressing starts a 10 ms interval
 * on the main thread. Each tick in CircleTickAction adds one step and redraws, and onDraw sweeps
 * step * stepAngle degrees clockwise from the top. At totalStep steps (120 × 3° = 360°, about 1.2
 * s) the interval is cancelled and BeeEventRunningFinishViewCircleFinish is posted. Lifting or
 * cancelling the touch stops the interval and clears the ring. The nested actions share step,
 * delta and subscription through static accessors.
 */
package org.privilio.beesport.sport.view.widget;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.event.BeeEventRunningFinishViewCircleFinish;
import org.privilio.beesport.base.event.BeeEventRunningFinishViewPressed;
import org.privilio.beesport.base.manager.log.Logger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 跑完后的小蜜蜂View
 */

public class BeeRunningFinishView extends View {

    /**
     * Set up once in b(): an anti-aliased stroke of width delta.
     */
    private Paint paint = new Paint();
    /**
     * 3 dp in pixels, used both as stroke width and as the oval's inset, so the stroke, centred on
     * the oval, stays inside the view.
     */
    private int delta;
    /**
     * Interval of the current press; replaced on each press and cancelled by c().
     */
    private Subscription subscription;
    /**
     * The same object as this, read by CircleTickAction through access$2700 to redraw.
     */
    private View view = this;
    /**
     * Ticks since the last press, from 0 up to totalStep.
     */
    private int step;
    private static int totalStep = 120;
    /**
     * Integer division: 360 / 120 = 3 degrees per tick; a totalStep that does not divide 360, such
     * as 7 (51 × 7 = 357), would leave the ring short of closed.
     */
    private static int stepAngle = 360 / totalStep;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{3476, 3477, 3478, 3479});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static int access$2000() {
        return totalStep;
    }

    static int access$2300(BeeRunningFinishView view) {
        return view.step;
    }

    /**
     * Writes the step and returns the new value, so a tick can increment and read it in one call.
     */
    static int access$2400(BeeRunningFinishView view, int step) {
        view.step = step;
        return step;
    }

    static int access$2500(BeeRunningFinishView view) {
        return view.delta;
    }

    static Subscription access$2600(BeeRunningFinishView view) {
        return view.subscription;
    }

    static View access$2700(BeeRunningFinishView view) {
        return view.view;
    }

    public BeeRunningFinishView(Context context) {
        super(context);
        b();
    }

    @Override
    /**
     * Holding the button draws the circle round in totalStep ticks of 10 ms; let go before it
     * closes and it starts over. Press (0) and release (1) are posted for the page's hint.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels an interval left from an earlier press first, so two intervals never
                // tick at once.
                c();
                step = 0;
                EventBus.getDefault().post(new BeeEventRunningFinishViewPressed(0));
                // Ticks arrive on the main thread, so CircleTickAction can invalidate the view
                // directly.
                subscription = Observable.interval(10, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new CircleTickAction(this), new CircleErrorAction(this));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                c();
                step = 0;
                // Redrawing with step 0 erases the partial ring.
                invalidate();
                EventBus.getDefault().post(new BeeEventRunningFinishViewPressed(1));
                return true;
        }
        // Moves and any other action are also reported as handled.
        return true;
    }

    public BeeRunningFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b();
    }

    public BeeRunningFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        b();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: step 60 sweeps 60 × 3 = 180 degrees from -90 (twelve o'clock), which is the
        // right half of the ring.
        canvas.drawArc(new RectF(delta, delta, getWidth() - delta, getHeight() - delta), -90, step * stepAngle, false, paint);
    }

    private void b() {
        // Truncated to whole pixels; density 2.0 gives 6 px, density 1.5 gives 4 px.
        delta = (int) (3 * getResources().getDisplayMetrics().density);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(delta);
        paint.setColor(Color.rgb(255, 208, 0));
    }

    private void c() {
        // Does nothing before the first press or once the interval has already been cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Raw Action1, so call receives an Object; onTick(Long) takes the typed value.
     */
    static class CircleTickAction implements Action1 {
        final BeeRunningFinishView finishView;

        static {
            // 由fixHelper注册native方法的实现
            fixHelper.fixfunc(new int[]{6514, 6515});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        CircleTickAction(BeeRunningFinishView finishView) {
            this.finishView = finishView;
        }

        // one tick: the circle grows a step; once round, the run is to be finished
        public void onTick(Long aLong) {
            // Reads step, adds one and stores it back through the accessors, keeping the new value
            // locally.
            int step = BeeRunningFinishView.access$2400(finishView, BeeRunningFinishView.access$2300(finishView) + 1);
            BeeRunningFinishView.access$2700(finishView).invalidate();
            // The >= comparison also covers a step that somehow passes 120, so the finish is never
            // missed.
            if (step >= BeeRunningFinishView.access$2000()) {
                // Cancelling here stops further ticks, so the finish event is posted once per
                // completed hold.
                BeeRunningFinishView.access$2600(finishView).unsubscribe();
                EventBus.getDefault().post(new BeeEventRunningFinishViewCircleFinish());
            }
        }

        @Override
        public void call(Object object) {
            // The cast holds because Observable.interval emits Long values.
            onTick((Long) object);
        }
    }

    /**
     * Raw Action1, so call receives an Object; onError(Throwable) takes the typed error.
     */
    static class CircleErrorAction implements Action1 {
        final BeeRunningFinishView finishView;

        static {
            // 由fixHelper注册native方法的实现
            fixHelper.fixfunc(new int[]{6473, 6474});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        CircleErrorAction(BeeRunningFinishView finishView) {
            this.finishView = finishView;
        }

        public void onError(Throwable throwable) {
            // An error is only logged; the ring stays as drawn and no finish event is posted.
            Logger.warnWithThrowable(BeeRunningFinishView.class.getSimpleName(), "finish circle failed", throwable);
        }

        @Override
        public void call(Object object) {
            onError((Throwable) object);
        }
    }
}
