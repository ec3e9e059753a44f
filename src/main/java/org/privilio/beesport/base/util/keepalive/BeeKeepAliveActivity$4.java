package org.privilio.beesport.base.util.keepalive;

import a.does.not.Exists0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

import com.ali.fixHelper;

class BeeKeepAliveActivity$4
  extends AnimatorListenerAdapter
{
  final BeeKeepAliveActivity val$a;

  static {
    // 由 fixHelper 绑定本类原生方法的实现
    fixHelper.fixfunc(new int[]{1670, 1671});
    // 永不执行的分支
    if (Build.VERSION.SDK_INT <= 0) {
      Exists0.class.toString();
    }
  }

  /**
   * Holds the activity passed in, which keeps it reachable as long as this listener is held.
   */
  BeeKeepAliveActivity$4(BeeKeepAliveActivity paramBeeKeepAliveActivity) {
    this.val$a = paramBeeKeepAliveActivity;
  }
  
  /**
   * Only cancel and end are native; the other animator callbacks keep the adapter's empty bodies.
   */
  @Override
  public native void onAnimationCancel(Animator paramAnimator);
  
  @Override
  public native void onAnimationEnd(Animator paramAnimator);
}
