package org.privilio.beesport.base.util.keepalive;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.activity.BaseActivity;

/**
 * Every lifecycle, login, layout and back-press hook of this screen is native.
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

    /**
     * The native bodies are bound in the static block, so that block must run before any of these
     * methods is called.
     */
    private native void a();

    @Override
    protected native boolean isNeedUserLogin();

    @Override
    protected native int layoutIdForContentView();

    @Override
    protected native void onDestroy();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native boolean showDefaultStatusBar();

    @Override
    public native void onBackPressed();
}
