package org.privilio.beesport.base.util.keepalive;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.activity.BaseActivity;

/**
 * The keep-alive guide: this phone's tips for keeping a run going, and buttons to its settings.
 */
public class BeeKeepAliveActivity extends BaseActivity {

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
     * These static accessors let the nested listener classes read the private fields.
     */
    static BeeKeepAliveManager access$2000(BeeKeepAliveActivity activity) {
        return activity.keepAliveHelper;
    }

    static CoordinatorLayout access$2300(BeeKeepAliveActivity activity) {
        return activity.coordinatorLayout;
    }

    // the tips of this phone, and the buttons for the settings it has
    private void refreshTips() {
        keepAliveHelper.refresh();
        statusText.setText(keepAliveHelper.getKeepAliveTip());
        infoText.setText(keepAliveHelper.getAutoStartTip());
        tipText.setText(keepAliveHelper.getTipMessage());
        fabPrimary.setVisibility(keepAliveHelper.hasKeepAliveRule() ? View.VISIBLE : View.GONE);
        fabSecondary.setVisibility(keepAliveHelper.hasAutoStartRule() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isNeedUserLogin() {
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
        keepAliveHelper = BeeKeepAliveManager.getInstance();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.keep_alive_coordinator);
        statusText = (TextView) findViewById(R.id.keep_alive_status);
        infoText = (TextView) findViewById(R.id.keep_alive_info);
        tipText = (TextView) findViewById(R.id.keep_alive_tip);
        fabPrimary = (FloatingActionButton) findViewById(R.id.keep_alive_fab);
        fabSecondary = (FloatingActionButton) findViewById(R.id.auto_start_fab);
        fabPrimary.setOnClickListener(new BeeKeepAliveActivity$1(this));
        fabSecondary.setOnClickListener(new BeeKeepAliveActivity$2(this));
        tipText.setOnClickListener(new BeeKeepAliveActivity$3(this));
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
}
