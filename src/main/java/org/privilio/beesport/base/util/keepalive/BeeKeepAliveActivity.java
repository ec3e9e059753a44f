/*
 * Screen that shows the keep-alive status, auto-start info and a tip taken from the shared
 * BeeKeepAliveManager, with one floating button per phone setting the manager reports a rule for.
 * onCreate binds the views, attaches three click listeners and calls refreshTips once. The
 * listeners are static nested classes that hold the activity and reach its private fields through
 * the static access$2000 and access$2300 accessors. Tapping the tip scales it up, and when that
 * animation ends or is cancelled a Snackbar shows the tip text. It opens without a logged-in user.
 */
package org.privilio.beesport.base.util.keepalive;

import a.does.not.Exists0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.activity.BaseActivity;

/**
 * The keep-alive guide: this phone's tips for keeping a run going, and buttons to its settings.
 */
public class BeeKeepAliveActivity extends BaseActivity {

    /**
     * Shared manager, taken in onCreate and read by the listeners through access$2000.
     */
    private BeeKeepAliveManager keepAliveHelper;

    private CoordinatorLayout coordinatorLayout;
    private TextView statusText;
    private TextView infoText;
    private TextView tipText;
    private FloatingActionButton fabPrimary;
    private FloatingActionButton fabSecondary;

    static {
        // 由 fixHelper 绑定本类原生方法的实现
        fixHelper.fixfunc(new int[]{5309, 5310, 5311, 5312, 5313, 5314, 5315});
        // 永不执行的分支
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Static accessor that lets the nested listener classes read the private manager field.
     */
    static BeeKeepAliveManager access$2000(BeeKeepAliveActivity activity) {
        return activity.keepAliveHelper;
    }

    /**
     * Gives TipAnimationListener the coordinator layout that the Snackbar attaches to.
     */
    static CoordinatorLayout access$2300(BeeKeepAliveActivity activity) {
        return activity.coordinatorLayout;
    }

    // the tips of this phone, and the buttons for the settings it has
    private void refreshTips() {
        // refresh is called before any getter, so the texts and rule checks are read after it.
        keepAliveHelper.refresh();
        statusText.setText(keepAliveHelper.getKeepAliveTip());
        infoText.setText(keepAliveHelper.getAutoStartTip());
        tipText.setText(keepAliveHelper.getTipMessage());
        // GONE rather than INVISIBLE, so a phone without the rule shows no button and leaves no
        // gap in the layout.
        fabPrimary.setVisibility(keepAliveHelper.hasKeepAliveRule() ? View.VISIBLE : View.GONE);
        fabSecondary.setVisibility(keepAliveHelper.hasAutoStartRule() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isNeedUserLogin() {
        // Returns false to the base class's login check, so this screen opens without a logged-in
        // user.
        return false;
    }

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_bee_keep_alive;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager and all five views are set before refreshTips runs at the end, because it
        // reads every one of them.
        keepAliveHelper = BeeKeepAliveManager.getInstance();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.keep_alive_coordinator);
        statusText = (TextView) findViewById(R.id.keep_alive_status);
        infoText = (TextView) findViewById(R.id.keep_alive_info);
        tipText = (TextView) findViewById(R.id.keep_alive_tip);
        fabPrimary = (FloatingActionButton) findViewById(R.id.keep_alive_fab);
        fabSecondary = (FloatingActionButton) findViewById(R.id.auto_start_fab);
        // Each listener gets this activity, not the manager, and looks up the manager when it is
        // clicked.
        fabPrimary.setOnClickListener(new KeepAliveClickListener(this));
        fabSecondary.setOnClickListener(new AutoStartClickListener(this));
        tipText.setOnClickListener(new TipClickListener(this));
        refreshTips();
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    static class KeepAliveClickListener
      implements View.OnClickListener
    {
      /**
       * Activity whose manager the click uses.
       */
      final BeeKeepAliveActivity activity;

      static {
        // 由 fixHelper 绑定本类原生方法的实现
        fixHelper.fixfunc(new int[]{1592, 1});
        // 永不执行的分支
        if (Build.VERSION.SDK_INT <= 0) {
          Exists0.class.toString();
        }
      }

      KeepAliveClickListener(BeeKeepAliveActivity activity) {
        this.activity = activity;
      }
  
      /**
       * The keep-alive button: the phone's settings that keep the app running.
       */
      @Override
      public void onClick(View view) {
        // Opens the keep-alive settings through the manager; this button is visible only if
        // hasKeepAliveRule was true at the last refresh.
        BeeKeepAliveActivity.access$2000(activity).jumpToKeepAlive();
      }
    }

    static class AutoStartClickListener
      implements View.OnClickListener
    {
      final BeeKeepAliveActivity activity;

      static {
        // 由 fixHelper 绑定本类原生方法的实现
        fixHelper.fixfunc(new int[]{1558, 1});
        // 永不执行的分支
        if (Build.VERSION.SDK_INT <= 0) {
          Exists0.class.toString();
        }
      }

      AutoStartClickListener(BeeKeepAliveActivity activity) {
        this.activity = activity;
      }
  
      /**
       * The auto-start button: the phone's settings that let the app start by itself.
       */
      @Override
      public void onClick(View view) {
        // Opens the auto-start settings through the manager; this button is visible only if
        // hasAutoStartRule was true at the last refresh.
        BeeKeepAliveActivity.access$2000(activity).startAutoStart();
      }
    }

    static class TipClickListener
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

      TipClickListener(BeeKeepAliveActivity activity) {
        this.activity = activity;
      }
  
      /**
       * A tap on the tip makes it jump; then the whole tip is told at the bottom.
       */
      @Override
      public void onClick(View view) {
        // The view grows to 1.1 times over 150 ms and is not scaled back, so a later tap animates
        // to the same scale, still ends, and shows the Snackbar again.
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).setListener(new TipAnimationListener(activity));
      }
    }

    static class TipAnimationListener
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

      TipAnimationListener(BeeKeepAliveActivity activity) {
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
        // The tip is read again when the animation finishes, not at tap time, and a null tip shows
        // nothing.
        String tip = BeeKeepAliveActivity.access$2000(activity).getTipMessage();
        if (tip != null) {
          // A long Snackbar on the coordinator layout, so it appears at the bottom of this screen.
          Snackbar.make(BeeKeepAliveActivity.access$2300(activity), tip, Snackbar.LENGTH_LONG).show();
        }
      }
    }
}
