/*
 * Activity that shows one React Native page, named by the pageName intent extra, from the shared
 * runtime in ReactComponentManager. onCreate closes the activity and opens the failoverUrl extra
 * when the name is missing or ReactAppStateService doesn't know the page. Otherwise it sets up the
 * toolbar and status bar and adds a root view built from the intent extras. Lifecycle, back,
 * activity-result and menu-key events go to the React instance manager when the host has an
 * instance. The toolbar's left and right buttons call JS callbacks keyed by the root view tag.
 */
package org.privilio.beesport.rnlib;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.ReactRootView;

import java.util.List;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactAppStateService;

public class ReactPageActivity extends BaseToolbarActivity
        implements com.facebook.react.modules.core.DefaultHardwareBackBtnHandler, com.facebook.react.modules.core.PermissionAwareActivity {

    private static String logTag = "ReactPage";

    private ReactRootView reactRootView;
    private String pageName;
    private com.facebook.react.modules.core.PermissionListener permissionListener;
    private boolean navbarHidden;


    /**
     * base activity
     */

    @Override
    protected boolean isNeedUserLogin() {
        // Pages open without requiring a logged-in user.
        return false;
    }

    /**
     * content layout
     */

    @Override
    protected int getPageLayoutId() {
        // No layout; the React root view is added as the page view instead.
        return 0;
    }

    /**
     * lifecycle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When isDebuggable() is false on API 23 and up, the overlay permission screen is opened
        // if the permission isn't granted; the page keeps loading meanwhile.
        if (!AppConfig.isDebuggable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI points the settings screen at this app.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }

        pageName = getPageName();
        if (pageName == null || !ReactAppStateService.isPageExist(pageName)) {
            // finish() only schedules the close, so the failover URL is still opened; the return
            // skips the rest of setup.
            finish();
            String failoverUrl = getFailoverUrl();
            if (StringUtil.isNotBlank(failoverUrl)) {
                UrlDispatcher.open(failoverUrl);
            }
            Logger.error(logTag, "can not open page name: " + pageName);
            return;
        }

        boolean hideNavbarPage = shouldHideNavBar(pageName);
        navbarHidden = hasHideNavbarExtra();
        if (navbarHidden || hideNavbarPage) {
            toolbarHelper.setHidden(true);
        }

        // With a hidden bar on API 23 and up, the page gets a fully transparent status bar;
        // otherwise the base class's status colour is used.
        if ((navbarHidden || hideNavbarPage) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.applyStatusBarStyle(this);
            StatusBarUtil.setTranslucent(this, 0.0F);
        } else {
            setTranslucentStatus(statusBarcolor);
        }

        // Every intent extra becomes an initial prop of the page.
        reactRootView = ReactComponentManager.getInstance().createRootView(this, pageName, ReactBridgeUtil.convertBundle(getIntent().getExtras()));

        addPageView(reactRootView);
    }

    protected boolean shouldHideNavBar(String pageName) {
        if (StringUtil.isNullOrEmpty(pageName)) return false;

        String jsonStr = ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.HIDE_NAV_BAR_RN_PAGES);
        try {
            Gson gson = new Gson();
            List<String> pages = gson.fromJson(jsonStr, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
            for (String str : pages) {
                if (pageName.equals(str)) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }

        return false;
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // hasInstance lets a page that never created an instance skip the pause. The try
            // absorbs a null host before initReact.
            if (ReactComponentManager.getInstance().getReactNativeHost().hasInstance()) {
                ReactComponentManager.getInstance().getReactInstanceManager().onHostPause(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (ReactComponentManager.getInstance().getReactNativeHost().hasInstance()) {
                ReactComponentManager.getInstance().getReactInstanceManager().onHostResume(this, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (reactRootView != null) {
            // A root view is unmounted only when onCreate got far enough to build one.
            reactRootView.unmountReactApplication();
        }

        try {
            if (ReactComponentManager.getInstance().getReactNativeHost().hasInstance()) {
                ReactComponentManager.getInstance().getReactInstanceManager().onHostDestroy(this);
            }
        } catch (Exception e) {
        }

        try{
            // Frees Fresco's memory caches each time a page closes; failures are ignored.
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
        }catch(Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        // React sees back presses first. When JS doesn't consume one, it comes back through
        // invokeDefaultOnBackPressed.
        if (ReactComponentManager.getInstance().getReactNativeHost().hasInstance()) {
            ReactComponentManager.getInstance().getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (ReactComponentManager.getInstance().getReactNativeHost().hasInstance()) {
                ReactComponentManager.getInstance().getReactInstanceManager().onActivityResult(this, requestCode, resultCode, data);
            }
        } catch (Exception e) {
        }
    }


    /**
     * helpers
     */

    @Override
    public String getPageName() {
        return getIntent() == null ? null : getIntent().getStringExtra("pageName");
    }

    public String getFailoverUrl() {
        return getIntent() == null ? null : getIntent().getStringExtra("failoverUrl");
    }

    private boolean hasHideNavbarExtra() {
        // Same rule as Boolean.valueOf: only "true" in any letter case gives true.
        return getIntent() == null ? false : Boolean.valueOf(getIntent().getStringExtra("hideNavbar"));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // The menu key opens React's developer options dialog whenever an instance exists; other
        // keys go to the base class.
        if (ReactComponentManager.getInstance().getReactNativeHost().hasInstance() && keyCode == KeyEvent.KEYCODE_MENU) {
            ReactComponentManager.getInstance().getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // JS didn't consume the back press, so the base activity's own back handling runs.
        this.onBack();
    }

    @Override
    protected void onNavigationClick() {
        // A tag of 0 or less means there is no JS root to address, so the click is dropped.
        if (reactRootView != null && reactRootView.getRootViewTag() > 0) {
            WritableNativeArray bundle = new WritableNativeArray();
            bundle.pushInt(reactRootView.getRootViewTag());
            // JS gets the root view tag as its only argument and uses it to find this page's
            // left-button callback.
            ReactComponentManager.getInstance().callJsModule("PageNavBarModule", "execLeftBarItemCallback", bundle, null);
        }
    }

    @Override
    protected void onRightActionClick() {
        if (reactRootView != null && reactRootView.getRootViewTag() > 0) {
            WritableNativeArray bundle = new WritableNativeArray();
            bundle.pushInt(reactRootView.getRootViewTag());
            ReactComponentManager.getInstance().callJsModule("PageNavBarModule", "execRightBarItemCallback", bundle, null);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, com.facebook.react.modules.core.PermissionListener listener) {
        // Only the latest listener is kept, so a second request before a result replaces the
        // first.
        permissionListener = listener;
        // Calls the two-argument Activity method, not this three-argument override.
        this.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is used once and then cleared; a result with no pending listener is
        // dropped.
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            permissionListener = null;
        }
    }
}
