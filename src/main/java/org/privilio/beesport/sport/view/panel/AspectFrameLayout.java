package org.privilio.beesport.sport.view.panel;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 使View的高度总是其宽度的3/7
 */
public class AspectFrameLayout extends FrameLayout {

    /**
     * Only this constructor exists, so the layout cannot be inflated from XML, which needs a
     * (Context, AttributeSet) constructor.
     */
    public AspectFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets the children measure first; the height below then replaces whatever the parent
        // would have chosen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Height is 3/7 of the width with integer division: width 700 gives 300, width 100 gives
        // 42.
        setMeasuredDimension(width, width * 3 / 7);
        // getMeasuredHeight() is the value just set, so the event carries the new size, also on
        // the first measure pass.
        if (getMeasuredHeight() > 0) {
            SizeEvent sizeEvent = new SizeEvent();
            sizeEvent.setHeight(getMeasuredHeight());
            sizeEvent.setWidth(width);
            // A new SizeEvent is passed on every measure pass with a non-zero height, even if the
            // size has not changed.
            de.greenrobot.event.EventBus.getDefault().post(sizeEvent);
        }
    }
}
