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

    public void setRatioOfHeaderHeightToRefresh(float refreshRatio) {
        this.refreshRatio = refreshRatio;
        offsetToRefresh = (int) (headerHeight * refreshRatio);
    }

    public void onPressDown(float x, float y) {
        // the finger is down
        underTouch = true;
        pressedPos = currentPos;
        lastPoint.set(x, y);
    }

    protected void processOnMove(float startX, float startY, float x, float y) {
        setOffset(x, y / pullRatio);
    }

    public void setOffsetToRefresh(int offset) {
        refreshRatio = headerHeight * 1f / offset;
        offsetToRefresh = offset;
    }

    protected void onUpdatePos(int current, int last) {
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public float getResistance() {
        return pullRatio;
    }

    public void setResistance(float pullRatio) {
        this.pullRatio = pullRatio;
    }

    public final void onMove(float x, float y) {
        // the finger moved: its step since the last point
        processOnMove(x, y, x - lastPoint.x, y - lastPoint.y);
        lastPoint.set(x, y);
    }

    public final void setCurrentPos(int offset) {
        lastPos = currentPos;
        currentPos = offset;
        onUpdatePos(offset, lastPos);
    }

    public void onRelease() {
        // the finger is up
        underTouch = false;
    }

    protected void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        updateHeight();
    }

    public void onUIRefreshComplete() {
        // where the header was when the refresh completed
        refreshCompletePos = currentPos;
    }

    public void setOffsetToKeepHeaderWhileLoading(int offsetToKeepHeader) {
        this.offsetToKeepHeader = offsetToKeepHeader;
    }

    public float getRatioOfHeaderToHeightRefresh() {
        return refreshRatio;
    }

    public boolean isAlreadyHere(int position) {
        return currentPos == position;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public boolean willOverTop(int position) {
        // above the start
        return position < 0;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    protected void updateHeight() {
        offsetToRefresh = (int) (refreshRatio * headerHeight);
    }

    public boolean hasLeftStartPosition() {
        // pulled out
        return currentPos > 0;
    }

    public boolean hasJustLeftStartPosition() {
        // just left the start
        return lastPos == 0 && hasLeftStartPosition();
    }

    public boolean hasJustBackToStartPosition() {
        // just back at the start
        return lastPos != 0 && isInStartPosition();
    }

    public boolean isOverOffsetToRefresh() {
        // past the refresh line
        return currentPos >= getOffsetToRefresh();
    }

    public boolean hasMovedAfterPressedDown() {
        return currentPos != pressedPos;
    }

    public boolean isInStartPosition() {
        return currentPos == 0;
    }

    public boolean crossRefreshLineFromTopToBottom() {
        // crossed the refresh line going down
        return lastPos < getOffsetToRefresh() && currentPos >= getOffsetToRefresh();
    }

    public boolean hasJustReachedHeaderHeightFromTopToBottom() {
        // reached the header's height going down
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    public boolean isOverOffsetToKeepHeaderWhileLoading() {
        return currentPos > getOffsetToKeepHeaderWhileLoading();
    }

    public int getOffsetToKeepHeaderWhileLoading() {
        // the height kept while refreshing
        return offsetToKeepHeader >= 0 ? offsetToKeepHeader : headerHeight;
    }
}
