package org.privilio.beesport.base.view.ui.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of the preview screen that shrinks back onto its thumbnail when the screen closes:
 * animateFrom gives the thumbnail's size and screen position, exit() runs the animation and
 * reports its progress (0 to 100) to the TransformListener.
 */
public class ImageTransitionView extends ImageView {

    private static final long DURATION = 300L;

    private int thumbWidth;
    private int thumbHeight;
    private int thumbX;
    private int thumbY;
    private TransformListener transformListener;

    public interface TransformListener {
        void onTransform(int progress);
    }

    /**
     * Download state of the image shown; its progress comes as a network download reports it.
     */
    public interface ProgressListener extends org.privilio.beesport.base.manager.network.progress.ProgressListener {
        void onStart();

        void onProgress(float fraction, String url);

        void onError(Exception e);
    }

    public ImageTransitionView(Context context) {
        super(context);
    }

    public ImageTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformListener(TransformListener transformListener) {
        this.transformListener = transformListener;
    }

    /**
     * The thumbnail bounds (screen coordinates) that exit() shrinks to; a zero size shrinks to the
     * point (x, y).
     */
    public void animateFrom(int width, int height, int x, int y) {
        thumbWidth = width;
        thumbHeight = height;
        thumbX = x;
        thumbY = y;
    }

    public void exit() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        final float endScaleX = getWidth() > 0 ? (float) thumbWidth / getWidth() : 0f;
        final float endScaleY = getHeight() > 0 ? (float) thumbHeight / getHeight() : 0f;
        final float endX = thumbX - location[0];
        final float endY = thumbY - location[1];
        setPivotX(0f);
        setPivotY(0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                setScaleX(1f + (endScaleX - 1f) * fraction);
                setScaleY(1f + (endScaleY - 1f) * fraction);
                setTranslationX(endX * fraction);
                setTranslationY(endY * fraction);
                if (transformListener != null) {
                    transformListener.onTransform((int) (fraction * 100));
                }
            }
        });
        animator.start();
    }
}
