/*
 * Visibility transition that slides a view by its own height: up from +height to 0 on appear, and
 * from 0 to -height on disappear. For a ViewGroup with a positive spread, each child also slides
 * from the same start to 0, accelerating. Clipping on the view and its ancestors is off while the
 * set runs.
 */
package org.privilio.beesport.base.util.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import java.util.List;

import org.privilio.beesport.base.R;

public class StaggeredDistanceSlide extends Visibility {
    /**
     * Only tested for being positive; its size is otherwise unused.
     */
    private int spread = 1;

    public StaggeredDistanceSlide() {
    }

    @Keep
    public StaggeredDistanceSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StaggeredDistanceSlide);
        this.spread = ta.getInteger(R.styleable.StaggeredDistanceSlide_spread, this.spread);
        ta.recycle();
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return this.createAnimator(view, (float)view.getHeight(), 0.0F);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return this.createAnimator(view, 0.0F, (float)(-view.getHeight()));
    }

    private Animator createAnimator(final View view, float startY, float endY) {
        // Clipping is turned off before the animators start so the moving view can draw outside
        // its parents; clipList is kept for the end listener.
        final List<Boolean> clipList = ClipUtils.disableClipChildren(view, false);
        final AnimatorSet set = new AnimatorSet();
        Animator slideUp = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY);
        set.play(slideUp);
        if(view instanceof ViewGroup && this.spread > 0) {
            ViewGroup container = (ViewGroup)view;

            for(int slide = 0; slide < container.getChildCount(); ++slide) {
                View child = container.getChildAt(slide);
                // All animators play together, with no delay set per child. On disappear startY is
                // 0, so children stay still and only the container moves.
                Animator childUp = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, startY, 0.0F);
                childUp.setInterpolator(new AccelerateInterpolator());
                set.play(childUp);
            }
        }

        // onAnimationEnd also fires after cancel, so the clip values are restored either way.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ClipUtils.restoreClipChildren(view, clipList);
            }
        });
        return set;
    }
}
