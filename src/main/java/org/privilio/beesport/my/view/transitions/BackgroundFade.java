/*
 * A Transition that reads a fading mode from XML attributes. Capturing the start and end values
 * and building the animator are left to native methods. propertyName is the key under which those
 * values are stored, and propertyNames wraps it in an array. Only the XML constructor sets
 * transitionMode.
 */
package org.privilio.beesport.my.view.transitions;

import a.does.not.Exists0;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Keep;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;

/**
 * A Transition that fades a background through its alpha.
 * The fading mode is read from the BackgroundFade styleable.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BackgroundFade extends Transition {
    /**
     * Comes from the styleable's first attribute, and stays 0 when the attribute is absent or the
     * no-argument constructor is used.
     */
    private int transitionMode;

    static {
        // registers the native method bodies
        fixHelper.fixfunc(new int[]{5130, 5131, 5132, 5133});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BackgroundFade()
    {
        super();
    }

    @Keep
    public BackgroundFade(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundFade);
        // Index 0 is the first attribute of the BackgroundFade styleable, and the default is 0
        // when it is unset.
        int fadingMode = a.getInt(0, 0);
        // The TypedArray must be recycled after the read and must not be used afterwards.
        a.recycle();

        transitionMode = fadingMode;
    }

    private native void a(TransitionValues transitionValues, Object bg);

    @Override
    public native void captureEndValues(TransitionValues transitionValues);

    @Override
    public native void captureStartValues(TransitionValues transitionValues);

    /**
     * The class-name prefix keeps this key apart from other transitions' entries, for example
     * "org.privilio.beesport.my.view.transitions.BackgroundFade:alpha".
     */
    private static final String propertyName
        = BackgroundFade.class.getName() + ":alpha";

    private static final String[] propertyNames = new String[]{propertyName,};

    @Override
    public native Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues);
}
