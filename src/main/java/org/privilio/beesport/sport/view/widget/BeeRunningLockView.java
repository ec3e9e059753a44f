/*
 * Custom View whose three constructors only delegate to View. onDraw draws nothing and
 * onTouchEvent returns false, so touches are never consumed and pass on to views beneath.
 */
package org.privilio.beesport.sport.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import rx.Subscription;

public class BeeRunningLockView extends View {
  private static int totalStep = 120;
  /**
   * With 120 steps, each step covers 360 / 120 = 3 degrees; integer division would truncate if
   * totalStep did not divide 360.
   */
  private static int stepAngle = 360 / totalStep;
  private Paint paint;
  private int step;
  private View view;
  private int delta;
  private Subscription subscription;

  public BeeRunningLockView(Context context) {
    super(context);
  }

  public BeeRunningLockView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BeeRunningLockView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDraw(Canvas canvas) {
  }

  private void startTimer() {
  }

  private void stopTimer() {
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return false;
  }
}
