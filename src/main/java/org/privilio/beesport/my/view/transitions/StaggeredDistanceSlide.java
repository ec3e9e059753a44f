/*
 * Visibility transition whose appear and disappear animators, and a private helper that builds an
 * animator from a view and start and end x positions, are declared native. The Java code here sets
 * up the distance value, either as the default or from XML attributes.
 */
package org.privilio.beesport.my.view.transitions;

import a.does.not.Exists0;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Keep;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StaggeredDistanceSlide extends Visibility {
    /**
     * Defaults to 1 and keeps that value with the no-argument constructor or when the XML
     * attribute is absent.
     */
    private int distance = 1;

    static {
        fixHelper.fixfunc(new int[]{6444, 6445, 6446});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public StaggeredDistanceSlide() {
    }

    @Keep
    public StaggeredDistanceSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StaggeredDistanceSlide);
        // Index 0 is the first entry of the StaggeredDistanceSlide styleable, and the current
        // field value is the fallback, so a missing attribute leaves 1.
        distance = attributes.getInteger(0, distance);
        // Recycling hands the TypedArray back to the framework, so every read must come before
        // this call.
        attributes.recycle();
    }

    @Override
    public native Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues);

    @Override
    public native Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues);

    /**
     * Takes a view and start and end horizontal positions and returns an Animator.
     */
    private native Animator a(View view, float startX, float endX);
}
