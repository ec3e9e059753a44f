/*
 * Sizes a frame to a fixed 7:3 width-to-height shape and broadcasts that size. On each measure
 * pass the height comes from the width, and once the view has been laid out, a SizeEvent with the
 * measured width and height goes out on the default EventBus so that subscribers can match the
 * frame's dimensions.
 */
package org.privilio.beesport.sport.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.sport.view.panel.SizeEvent;

public class FrameLayout4SaveSport extends FrameLayout {

    public FrameLayout4SaveSport(Context context) {
        super(context);
    }

    public FrameLayout4SaveSport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout4SaveSport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = Math.round(1 * width);
        // Integer math truncates the result, which replaces the height from the line above: a
        // width of 700 gives 300, and a width of 701 gives 2103 / 7, which is also 300.
        height = width * 3 / 7;
        setMeasuredDimension(width, height);
        int currentHeight = getHeight();
        // getHeight() stays 0 until the first layout, so the event goes out only after that. Every
        // later measure pass posts it again, even when the size has not changed.
        if (currentHeight > 0) {
            SizeEvent event = new SizeEvent();
            event.setHeight(height);
            event.setWidth(width);
            EventBus.getDefault().post(event);
        }

    }
}
