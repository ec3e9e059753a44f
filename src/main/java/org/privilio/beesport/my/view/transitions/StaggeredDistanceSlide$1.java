/*
 * Listener made for a StaggeredDistanceSlide that keeps the slide, one view and a list of views
 * for its end-of-animation callback, and onAnimationEnd is declared native, so its body is bound
 * at runtime rather than written in Java.
 */
package org.privilio.beesport.my.view.transitions;

import a.does.not.Exists0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import java.util.List;

class StaggeredDistanceSlide$1
  extends AnimatorListenerAdapter
{
  final StaggeredDistanceSlide slide;
  final View view;
  final List views;
  
  static
  {
    fixHelper.fixfunc(new int[] { 2578, 1 });
    if (Build.VERSION.SDK_INT <= 0) {
      Exists0.class.toString();
    }
  }
  
  StaggeredDistanceSlide$1(StaggeredDistanceSlide slide, View view, List views)
  {
    this.slide = slide;
    this.view = view;
    this.views = views;
  }
  
  @Override
  public native void onAnimationEnd(Animator animation);
}
