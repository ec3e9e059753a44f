package org.privilio.beesport.base.util.keepalive;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class BeeKeepAliveActivity$1
  implements View.OnClickListener
{
  final BeeKeepAliveActivity activity;

  static {
    // 由 fixHelper 绑定本类原生方法的实现
    fixHelper.fixfunc(new int[]{1592, 1});
    // 永不执行的分支
    if (Build.VERSION.SDK_INT <= 0) {
      Exists0.class.toString();
    }
  }

  /**
   * Holds the activity passed in, which keeps it reachable as long as this listener is held.
   */
  BeeKeepAliveActivity$1(BeeKeepAliveActivity activity) {
    this.activity = activity;
  }
  
  /**
   * The keep-alive button: the phone's settings that keep the app running.
   */
  @Override
  public void onClick(View view) {
    BeeKeepAliveActivity.access$2000(activity).jumpToKeepAlive();
  }
}
