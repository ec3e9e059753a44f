/*
 * Visibility transition that adds no Java state: capturing start and end values and building
 * appear and disappear animators are all declared native, and both constructors defer to the
 * Visibility base.
 */
package org.privilio.beesport.my.view.transitions;

import a.does.not.Exists0;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TopOutTransition extends Visibility {

    static {
        fixHelper.fixfunc(new int[]{7116, 7117, 7118, 7119});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * For creation in code, and every setting keeps the base class default.
     */
    public TopOutTransition() {

    }

    /**
     * Used when inflated from a transition XML resource, where the base constructor reads the
     * standard transition attributes such as duration.
     */
    public TopOutTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The framework calls both capture methods before it asks for an appear or disappear animator.
     */
    @Override
    public native void captureEndValues(TransitionValues transitionValues);

    @Override
    public native void captureStartValues(TransitionValues transitionValues);

    @Override
    public native Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues);

    @Override
    public native Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues);
}
