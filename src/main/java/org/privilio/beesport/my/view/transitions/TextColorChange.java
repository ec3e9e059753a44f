/*
 * Transition holding a from color and a to color read from XML attributes, plus a property key.
 * The capture hooks and createAnimator, which the transition framework calls in that order, are
 * declared native.
 */
package org.privilio.beesport.my.view.transitions;

import a.does.not.Exists0;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TextColorChange
  extends Transition
{
  /**
   * Key for TransitionValues.values, prefixed with the class name so it cannot clash with other
   * transitions' keys, for example
   * org.privilio.beesport.my.view.transitions.TextColorChange:textColor.
   */
  private static final String PROPNAME_TEXT_COLOR = TextColorChange.class.getName() + ":textColor";
  private int fromColor;
  private int toColor;
  
  static
  {
    fixHelper.fixfunc(new int[] { 5662, 5663, 5664 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists0.class.toString();
    }
  }
  
  public TextColorChange() {}
  
  public TextColorChange(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextColorChange);
    // getColor falls back to -1, which is 0xFFFFFFFF (opaque white), when an attribute is unset.
    // Indices 0 and 1 are the styleable's first two entries, and with the no-argument constructor
    // both fields stay 0.
    this.fromColor = typedArray.getColor(0, -1);
    this.toColor = typedArray.getColor(1, -1);
    typedArray.recycle();
  }
  
  public native void captureEndValues(TransitionValues transitionValues);
  
  public native void captureStartValues(TransitionValues transitionValues);
  
  public native Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues);
}
