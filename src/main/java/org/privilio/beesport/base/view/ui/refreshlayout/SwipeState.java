package org.privilio.beesport.base.view.ui.refreshlayout;

import a.does.not.Exists0;

import android.graphics.PointF;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Pull-to-refresh gesture state. Every method is native, so the Java side only fixes the starting
 * values below: no pull offset, threshold or status, not refreshing, pointer id -1, and ratios of
 * 1.2 for refresh and 1.7 for pull.
 */
public class SwipeState {

    private PointF lastPoint = new PointF();
    private int pullDirection = 0;
    private int pullOffset = 0;
    private int refreshThreshold = 0;
    protected int refreshStatus = 0;
    private float refreshRatio = 1.2f;
    private float pullRatio = 1.7f;
    private boolean refreshing = false;
    private int activePointerId = -1;
    private int pointerCount = 0;

    /**
     * Touch-down coordinates and touch slop have no initializer, so they start at 0 until set.
     */
    private float startX, startY;
    private int touchSlop;

    static {
        fixHelper.fixfunc(new int[]{1636, 1637, 1638, 1639, 1640, 1641, 1642, 1643, 1644, 1645, 1646, 1647, 1648, 1649,
                1650, 1651, 1652, 1653, 1654, 1655, 1656, 1657, 1658, 1659, 1660, 1661, 1662, 1663, 1664, 1665, 1666,
                1667, 1668, 1669});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public native void a(float refreshRatio);

    public native void a(float x, float y);

    protected native void a(float startX, float startY, float x, float y);

    public native void a(int offset);

    protected native void a(int pullDirection, int refreshThreshold);

    public native boolean a();

    public native float b();

    public native void b(float pullRatio);

    public final native void b(float x, float y);

    public final native void b(int offset);

    public native void c();

    protected native void c(float refreshingOffset, float pullOffset);

    public native void c(int value);

    public native void d();

    public native void d(int refreshStatus);

    public native float e();

    public native boolean e(int pointerCount);

    public native int f();

    public native boolean f(int pointerCount);

    public native float g();

    public native float h();

    public native int i();

    public native int j();

    protected native void k();

    public native boolean l();

    public native boolean m();

    public native boolean n();

    public native boolean o();

    public native boolean p();

    public native boolean q();

    public native boolean r();

    public native boolean s();

    public native boolean t();

    public native int u();
}
