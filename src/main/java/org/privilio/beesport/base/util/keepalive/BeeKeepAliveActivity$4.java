package org.privilio.beesport.base.util.keepalive;

import a.does.not.Exists0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.design.widget.Snackbar;

import com.ali.fixHelper;

class BeeKeepAliveActivity$4
  extends AnimatorListenerAdapter
{
  final BeeKeepAliveActivity activity;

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
  BeeKeepAliveActivity$4(BeeKeepAliveActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Only cancel and end are overridden; the other animator callbacks keep the adapter's empty
   * bodies. Cut short or not, the tip is told.
   */
  @Override
  public void onAnimationCancel(Animator animation) {
    onAnimationEnd(animation);
  }
  
  @Override
  public void onAnimationEnd(Animator animation) {
    String tip = BeeKeepAliveActivity.access$2000(activity).getTipMessage();
    if (tip != null) {
      Snackbar.make(BeeKeepAliveActivity.access$2300(activity), tip, Snackbar.LENGTH_LONG).show();
    }
  }
}
