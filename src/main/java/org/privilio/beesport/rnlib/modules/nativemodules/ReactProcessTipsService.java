/*
 * Shows short auto-dismissing dialogs over the last resumed activity at JavaScript's request. Each
 * method builds an AutoDismissDialog from an icon and the message and passes the same 1500 to
 * showDelayed. showSuccess uses the success icon, while showError and showStatus both use the
 * alert icon.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;

@ReactModule(name = "ProcessTipsService")
public class ReactProcessTipsService extends BeeBaseReactContextJavaModule {
    public ReactProcessTipsService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The dialog is built directly in the bridge call, with no deferral through
     * AppUtil.emptyOnMainThread().
     */
    @ReactMethod
    public void showSuccess(String message) {
        new AutoDismissDialog(AppConfig.getBase().getLastResumedActivity(),
                R.mipmap.bee_common_dialog_success_icon, message).showDelayed(1500);
    }


    @ReactMethod
    public void showError(String message) {
        new AutoDismissDialog(AppConfig.getBase().getLastResumedActivity(),
                R.mipmap.bee_common_dialog_alert_icon, message).showDelayed(1500);
    }

    @ReactMethod
    public void showStatus(String message) {
        new AutoDismissDialog(AppConfig.getBase().getLastResumedActivity(),
                R.mipmap.bee_common_dialog_alert_icon, message).showDelayed(1500);
    }

}
