/*
 * Draws a filled circle with a number centred over it, sized to the smaller of its measured width
 * and height. XML attributes supply the starting colour and number, and the constructor leaves the
 * view invisible until showNumber or updateNumber is called with shouldShow true. colorForLevel
 * maps levels 1 to 3 onto fixed colours and any other level onto the default, for use as the
 * circle colour.
 */
package org.privilio.beesport.base.view.ui.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import org.privilio.beesport.base.R;

public class BeeHotTopicNumIndicator extends View {
    private static final int DEFAULT_COLOR = 0xD3FFFFFF;

    private static final int TOPIC_COLOR_1 = 0xFFEC5F4A;
    private static final int TOPIC_COLOR_2 = 0xFFFFA000;
    private static final int TOPIC_COLOR_3 = 0xFFFEBA14;

    private static final int DEFAULT_NUM = -1;

    private Paint mPaint;
    private Paint mTextPaint;
    private float mRadius;
    private Point mCenter;
    private int mColor;
    private String mNum;
    private int mWidth;
    private int mHeight;

    public BeeHotTopicNumIndicator(Context context) {
        this(context, null);
    }

    public BeeHotTopicNumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeeHotTopicNumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_HARDWARE, null);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BeeHotTopicNumIndicator);
        // Must run before showNumber below, because updateNumber writes to mTextPaint.
        initPaints();
        try {
            setColor(ta.getInt(R.styleable.BeeHotTopicNumIndicator_ht_color, DEFAULT_COLOR));
            // Passing mColor keeps the colour just read from XML; with no number attribute the
            // text becomes "-1".
            showNumber(ta.getInt(R.styleable.BeeHotTopicNumIndicator_ht_num, DEFAULT_NUM), mColor, false);
        } finally {
            ta.recycle();
        }
    }

    private void initPaints() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);

        mCenter = new Point();
    }

    public void setColor(int color) {
        // No invalidate here, so a new colour appears on the next redraw, which updateNumber
        // requests.
        mColor = color;
    }

    public void showNumber(int num, int color, boolean shouldShow) {
        updateNumber(num, color, Color.BLACK, shouldShow);
    }

    public void updateNumber(int num, int color, int textColor, boolean shouldShow) {
        mNum = String.valueOf(num);
        setColor(color);
        mTextPaint.setColor(textColor);
        if (shouldShow) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With a zero dimension, radius and centre keep their earlier values, which start at zero.
        if (mWidth != 0 && mHeight != 0) {
            // Integer division rounds down: a 41x30 view gives radius 15 and centre (20, 15).
            mRadius = (mWidth > mHeight) ? mHeight / 2 : mWidth / 2;
            mCenter.set(mWidth / 2, mHeight / 2);

            // Radius 15 gives a text size of 24.
            mTextPaint.setTextSize(mRadius * 1.6f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mColor);
        canvas.drawCircle(mCenter.x, mCenter.y, mRadius, mPaint);
        // The baseline sits at 1.6 times the centre's y, e.g. 24 for centre y 15, so the digits
        // are drawn upward from below the middle.
        canvas.drawText(mNum, mCenter.x, mCenter.y * 1.6f, mTextPaint);
    }

    public static int colorForLevel(int level) {
        // Levels outside 1 to 3, including 0 and negatives, keep this default.
        int color = DEFAULT_COLOR;
        switch (level) {
            case 1:
                color = TOPIC_COLOR_1;
                break;
            case 2:
                color = TOPIC_COLOR_2;
                break;
            case 3:
                color = TOPIC_COLOR_3;
                break;
            default:
                break;
        }
        return color;

    }
}
