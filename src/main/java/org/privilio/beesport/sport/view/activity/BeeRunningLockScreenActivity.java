package org.privilio.beesport.sport.view.activity;

import a.does.not.Exists0;

import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ali.fixHelper;

import org.privilio.beesport.base.binding.ActivitySportLockScreenBinding;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeEventSupport;
import org.privilio.beesport.base.view.activity.BaseBindingActivity;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.viewmodel.BeeLockScreenModel;

/**
 * Lock-screen page bound to ActivitySportLockScreenBinding. It receives both raw touches and
 * gesture callbacks, and keeps a service binding to BeeRunningManager through serviceBinder and
 * serviceConnection.
 */
public class BeeRunningLockScreenActivity extends BaseBindingActivity<ActivitySportLockScreenBinding>
        implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private BeeLockScreenModel lockScreenModel;
    private View lockView;
    private ImageView leftImage;
    private ImageView middleImage;
    private ImageView rightImage;

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, so this start
     * value sits just above zero. Volatile so a write on one thread is seen by reads on another.
     */
    private volatile float lastTouchX = Float.MIN_VALUE;

    private BeeRunningManager.RunningBinder serviceBinder;
    private ServiceConnection serviceConnection;

    // Method bodies are registered at runtime through fixHelper
    static {
        fixHelper.fixfunc(new int[]{5666, 5667, 5668, 5669, 5670, 5671, 5672, 5673, 5674, 5675, 5676, 5677, 5678, 5679,
                5680, 5681, 5682, 5683});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native int layoutIdForContentView();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    public native void onEvent(BeeEventSupport eventSupport);

    public native void onEventMainThread(BeeAppEventSportHeartbeat eventSportHeartbeat);

    private native void c();

    @Override
    protected native void onDestroy();

    private native void d();

    private native void e();

    @Override
    protected native void a();

    private native void f();

    @Override
    protected native boolean showDefaultStatusBar();

    @Override
    public native boolean onTouch(View v, MotionEvent event);

    @Override
    public native boolean onDown(MotionEvent e);

    @Override
    public native boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    @Override
    public native void onLongPress(MotionEvent e);

    @Override
    public native boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    @Override
    public native void onShowPress(MotionEvent e);

    @Override
    public native boolean onSingleTapUp(MotionEvent e);
}
