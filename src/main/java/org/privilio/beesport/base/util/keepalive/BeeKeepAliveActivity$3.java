package org.privilio.beesport.base.util.keepalive;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class BeeKeepAliveActivity$3
  implements View.OnClickListener
{
  final BeeKeepAliveActivity activity;

  static {
    // 由 fixHelper 绑定本类原生方法的实现
    fixHelper.fixfunc(new int[]{1713, 1});
    // 永不执行的分支
    if (Build.VERSION.SDK_INT <= 0) {
      Exists0.class.toString();
    }
  }

  /**
   * Holds the activity passed in, which keeps it reachable as long as this listener is held.
   */
  BeeKeepAliveActivity$3(BeeKeepAliveActivity activity) {
    this.activity = activity;
  }
  
  /**
   * A tap on the tip makes it jump; then the whole tip is told at the bottom.
   */
  @Override
  public void onClick(View view) {
    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).setListener(new BeeKeepAliveActivity$4(activity));
  }
}
