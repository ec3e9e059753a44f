package org.privilio.beesport.base.view.ui.indicator;

import a.does.not.Exists0;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;

/**
 * Reads its tab count, position, width, colour and duration from XML attributes.
 */
public class BeeTabIndicator extends View {

    /**
     * These are the start and end values of mAnimator's fraction.
     */
    private static final float MIN_FRACTION = 0;
    private static final float MAX_FRACTION = 1;
    private static final int DEFAULT_TAB_NUM = 0;
    private static final int DEFAULT_POSITION = 0;
    private static final int DEFAULT_INDICATOR_SIZE = 0;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_ANIMATION_DURATION = 250;
    private final ValueAnimator mAnimator = new ValueAnimator();
    private final RectF mStripBounds = new RectF();
    /**
     * The instance initializer sets FILL once, when the paint is created.
     */
    private final Paint mStripPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG) {
        {
            setStyle(Paint.Style.FILL);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    };
    private float mIndicatorWidth;
    private int mIndicatorNum;
    private float mWidth;
    private float mOneWidth;
    private float mHeight;
    private int mDuration;
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;
    private int mIndicatorColor;
    private int mPosition;
    private int mOldPosition;

    // Registers the method bodies of this class with the packer's runtime.
    static {
        fixHelper.fixfunc(new int[]{2580, 2581, 2582, 2583, 2584, 2585, 2586, 2587, 2588});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // Static accessor for moveIndicator(float).
    static void access$2000(BeeTabIndicator indicator, float fraction) {
        indicator.moveIndicator(fraction);
    }

    /**
     * A simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public BeeTabIndicator(Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p/>
     * <p/>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public BeeTabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute. This constructor of View allows subclasses to use their
     * own base style when they are inflating. For example, a Button class's
     * constructor would call this version of the super class constructor and
     * supply <code>R.attr.buttonStyle</code> for <var>defStyleAttr</var>; this
     * allows the theme's button style to modify all of the base view attributes
     * (in particular its background) as well as the Button class's attributes.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public BeeTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_HARDWARE, null);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BeeTabIndicator);
        try {
            setIndicatorNum(ta.getInt(R.styleable.BeeTabIndicator_indicator_num, DEFAULT_TAB_NUM));
            // Defaults are 0 tabs, position 0, width 0, opaque white and 250.
            setDefaultPosition(ta.getInteger(R.styleable.BeeTabIndicator_indicator_position,
                    DEFAULT_POSITION));
            setIndicatorWidth(ta.getDimension(R.styleable.BeeTabIndicator_indicator_width,
                    DEFAULT_INDICATOR_SIZE));

            setIndicatorColor(ta.getColor(R.styleable.BeeTabIndicator_indicator_color,
                    DEFAULT_INDICATOR_COLOR));
            setAnimationDuration(ta.getInteger(R.styleable.BeeTabIndicator_indicator_animation_duration,
                    DEFAULT_ANIMATION_DURATION));
            // The fraction rises linearly from 0 to 1. With the fixed 1000 ms below, it is 0.25
            // after 250 ms and 0.5 after 500 ms.
            mAnimator.setFloatValues(MIN_FRACTION, MAX_FRACTION);
            mAnimator.setInterpolator(new LinearInterpolator());
            // This duration is fixed here. The indicator_animation_duration attribute is passed
            // separately to setAnimationDuration above.
            mAnimator.setDuration(1000);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                static {
                    fixHelper.fixfunc(new int[]{1709, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    access$2000(BeeTabIndicator.this, (Float) animation.getAnimatedValue());
                }
            });

        } finally {
            // Recycled in finally so the TypedArray is released even if a setter throws; it
            // must not be read after this.
            ta.recycle();
        }
    }

    /**
     * 根据fraction设置位置
     *
     * @param fraction 0到1之间的浮点数
     */
    private void moveIndicator(float fraction) {
        // the strip is centred under its tab and slides from the old tab to the new one
        float from = mOldPosition * mOneWidth + (mOneWidth - mIndicatorWidth) / 2;
        float to = mPosition * mOneWidth + (mOneWidth - mIndicatorWidth) / 2;
        mStartX = from + (to - from) * fraction;
        mEndX = mStartX + mIndicatorWidth;
        mStartY = 0;
        mEndY = mHeight;
        invalidate();
    }

    public void setIndicatorNum(int num) {
        mIndicatorNum = num;
        requestLayout();
    }

    public void setDefaultPosition(int position) {
        mPosition = position;
        mOldPosition = position;
    }

    public void setPosition(int position) {
        if (position == mPosition) {
            return;
        }
        mOldPosition = mPosition;
        mPosition = position;
        mAnimator.setDuration(mDuration);
        mAnimator.start();
    }

    public void setIndicatorWidth(float width) {
        mIndicatorWidth = width;
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        mStripPaint.setColor(color);
    }

    public void setAnimationDuration(int duration) {
        mDuration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mStripBounds.set(mStartX, mStartY, mEndX, mEndY);
        canvas.drawRect(mStripBounds, mStripPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mOneWidth = mIndicatorNum > 0 ? mWidth / mIndicatorNum : 0;
        moveIndicator(1);
    }
}
