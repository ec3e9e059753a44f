package org.privilio.beesport.base.view.ui.refreshlayout;

import a.does.not.Exists0;

import android.graphics.PointF;
import android.os.Build;

import com.ali.fixHelper;

/**
 * Pull-to-refresh gesture state: where the header is (0 at the start, in pixels down), where it
 * was, the finger's last point and step, and the lines that count: the refresh line (1.2 header
 * heights unless set) and the height kept while refreshing (the header's unless set). A finger's
 * step moves the header by the step divided by the pull ratio (1.7).
 */
public class SwipeState {

    private PointF lastPoint = new PointF();
    private int currentPos = 0;
    private int lastPos = 0;
    private int pressedPos = 0;
    protected int offsetToRefresh = 0;
    private float refreshRatio = 1.2f;
    private float pullRatio = 1.7f;
    private boolean underTouch = false;
    private int offsetToKeepHeader = -1;
    private int refreshCompletePos = 0;

    /**
     * The finger's last step (divided by the pull ratio for y) and the header's height have no
     * initializer, so they start at 0 until set.
     */
    private float offsetX, offsetY;
    private int headerHeight;

    static {
        fixHelper.fixfunc(new int[]{1636, 1637, 1638, 1639, 1640, 1641, 1642, 1643, 1644, 1645, 1646, 1647, 1648, 1649,
                1650, 1651, 1652, 1653, 1654, 1655, 1656, 1657, 1658, 1659, 1660, 1661, 1662, 1663, 1664, 1665, 1666,
                1667, 1668, 1669});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public void a(float refreshRatio) {
        this.refreshRatio = refreshRatio;
        offsetToRefresh = (int) (headerHeight * refreshRatio);
    }

    public void a(float x, float y) {
        // the finger is down
        underTouch = true;
        pressedPos = currentPos;
        lastPoint.set(x, y);
    }

    protected void a(float startX, float startY, float x, float y) {
        c(x, y / pullRatio);
    }

    public void a(int offset) {
        refreshRatio = headerHeight * 1f / offset;
        offsetToRefresh = offset;
    }

    protected void a(int current, int last) {
    }

    public boolean a() {
        return underTouch;
    }

    public float b() {
        return pullRatio;
    }

    public void b(float pullRatio) {
        this.pullRatio = pullRatio;
    }

    public final void b(float x, float y) {
        // the finger moved: its step since the last point
        a(x, y, x - lastPoint.x, y - lastPoint.y);
        lastPoint.set(x, y);
    }

    public final void b(int offset) {
        lastPos = currentPos;
        currentPos = offset;
        a(offset, lastPos);
    }

    public void c() {
        // the finger is up
        underTouch = false;
    }

    protected void c(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void c(int headerHeight) {
        this.headerHeight = headerHeight;
        k();
    }

    public void d() {
        // where the header was when the refresh completed
        refreshCompletePos = currentPos;
    }

    public void d(int offsetToKeepHeader) {
        this.offsetToKeepHeader = offsetToKeepHeader;
    }

    public float e() {
        return refreshRatio;
    }

    public boolean e(int position) {
        return currentPos == position;
    }

    public int f() {
        return offsetToRefresh;
    }

    public boolean f(int position) {
        // above the start
        return position < 0;
    }

    public float g() {
        return offsetX;
    }

    public float h() {
        return offsetY;
    }

    public int i() {
        return lastPos;
    }

    public int j() {
        return currentPos;
    }

    protected void k() {
        offsetToRefresh = (int) (refreshRatio * headerHeight);
    }

    public boolean l() {
        // pulled out
        return currentPos > 0;
    }

    public boolean m() {
        // just left the start
        return lastPos == 0 && l();
    }

    public boolean n() {
        // just back at the start
        return lastPos != 0 && q();
    }

    public boolean o() {
        // past the refresh line
        return currentPos >= f();
    }

    public boolean p() {
        return currentPos != pressedPos;
    }

    public boolean q() {
        return currentPos == 0;
    }

    public boolean r() {
        // crossed the refresh line going down
        return lastPos < f() && currentPos >= f();
    }

    public boolean s() {
        // reached the header's height going down
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    public boolean t() {
        return currentPos > u();
    }

    public int u() {
        // the height kept while refreshing
        return offsetToKeepHeader >= 0 ? offsetToKeepHeader : headerHeight;
    }
}
