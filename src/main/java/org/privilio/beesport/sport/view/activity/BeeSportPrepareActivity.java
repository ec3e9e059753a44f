/*
 * Preparation screen before a run. If a run is already alive, it forwards to the running page and
 * closes. Otherwise it binds the running service early, calling prepare and then load as soon as
 * it connects. It also makes sure GPS is on before requesting the outdoor permissions, and shows
 * one of two prepare fragments depending on SportSupport. A back press tells the service and
 * releases it; onDestroy drops the binding.
 */
package org.privilio.beesport.sport.view.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import java.util.List;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.LocationUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.dialog.RichTipDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.manager.SportSupport;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.view.fragment.SportPrepareFragment;
import org.privilio.beesport.sport.view.fragment.SportPrepareSourceFragment;

public class BeeSportPrepareActivity extends BaseActivity {

    private BeeRunningManager.RunningBinder runningBinder;

    private ServiceConnection runningConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A run is already going. None of the binding happens on this path, so onDestroy finds
        // runningConnection null and skips unbinding.
        if (BeeSportTracker.keepAlive) {
            //already running
            UrlDispatcher.open(PageRouter.Page.RUNNING.getPath());
            finish();
        } else {
            // vivo 机型不使用透明状态栏
            if (android.os.Build.MANUFACTURER.contains("vivo")) {
                setTranslucentStatus(statusBarcolor);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    StatusBarUtil.setTranslucent(this, 0.0f);
                } else {
                    setTranslucentStatus(statusBarcolor);
                }
            }

            bindRunningService();
            checkLocationSettings();
            showSportFragment();
        }
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return true;
    }

    private void bindRunningService() {
        //提前绑定运动Service
        Intent intent = new Intent(AppConfig.getApplication(), BeeRunningManager.class);
        runningConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is used right away: prepare, then load, each time the connection is
                // made.
                runningBinder = (BeeRunningManager.RunningBinder) service;
                runningBinder.prepare();
                runningBinder.load();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared on disconnect so that a later back press skips the binder calls.
                runningBinder = null;
            }
        };
        AppConfig.getApplication().bindService(intent, runningConnection, Context.BIND_AUTO_CREATE);
    }

    private void checkLocationSettings() {
        // GPS off: a dialog offers the system location settings, opened with request code 1024,
        // and backing out of the dialog closes this screen. GPS on: permissions are requested at
        // once.
        if (!LocationUtil.isGpsEnabled()) {
            RichTipDialog dialog = RichTipDialog.createGpsDialog(this);
            dialog.setConfirmListener(new DismissClickListener(dialog) {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    //GPS location enable
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1024);
                }
            });
            dialog.setBackListener(new CommonDialog.BackListener() {
                @Override
                public void onBack() {
                    finish();
                }
            });
            dialog.show();
        } else {
            requirePermissions(Permissions.OUTDOOR_PERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //在打开GPS后的回调
        if (!LocationUtil.isGpsEnabled()) {
            finish();
        } else {
            requirePermissions(Permissions.OUTDOOR_PERMISSIONS);
        }
    }

    @Override
    protected void onPermissionRefused(List<String> deniedPermissions) {
        AutoDismissDialog alert = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "获取权限失败,无法记录跑步数据!", true);
        // The alert is shown after 3000 ms, and only if the screen is not already finishing.
        if (!isFinishing()) {
            alert.showDelayed(3000);
        }
    }

    private void showSportFragment() {

        Fragment fragment;
        // Supported devices get SportPrepareFragment. Others get the source-choosing fragment,
        // with the intent's source extra forwarded as its "source" argument.
        if (SportSupport.isSupported()) {
            fragment = SportPrepareFragment.instantiate(SportPrepareFragment.class, this);
        } else {
            fragment = SportPrepareSourceFragment.instantiate(SportPrepareSourceFragment.class, this);
            Bundle bundle = new Bundle();
            bundle.putString("source", getIntent().getStringExtra("source"));
            fragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace leaves only the new fragment in the container, even if one is already there.
        transaction.replace(R.id.bee_prepare_sport_layout, fragment);

        //过场动画
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        LocationUtil.stopLocation();
        // The binder is notified and released here, but the binding itself stays until onDestroy.
        if (runningBinder != null) {
            runningBinder.notifyBack();
            runningBinder.release();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds and clears both references. The null check covers the early-finish path, where
        // no binding was made.
        if (runningConnection != null) {
            AppConfig.getApplication().unbindService(runningConnection);
            runningConnection = null;
            runningBinder = null;
        }
        super.onDestroy();
    }

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_sport_prepare;
    }
}
