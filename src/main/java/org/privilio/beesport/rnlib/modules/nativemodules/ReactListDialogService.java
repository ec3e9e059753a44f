/*
 * Shows a native list of string options over the most recently resumed activity and hands the JS
 * promise to that dialog. The dialog reports the chosen option through the promise. The module
 * keeps a reference only to the last dialog it created, so dismiss acts on that one alone.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.List;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.view.ui.dialog.ReactListDialog;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "ListDialogService")
public class ReactListDialogService extends BeeBaseReactContextJavaModule {

    private ReactListDialog mDialog;

    public ReactListDialogService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void show(ReadableMap paramObj, Promise callback) {
        List<String> options = ReactBridgeUtil.readableArrayToStringList(paramObj.getArray("options"));
        // Every call builds a new dialog and overwrites mDialog, and any earlier dialog is left as
        // it is.
        mDialog = new ReactListDialog(AppConfig.getBase().getLastResumedActivity(), options);
        mDialog.setCallback(callback);
        mDialog.show();
    }

    @ReactMethod
    public void dismiss() {
        // Nothing happens when no dialog exists or the dialog is already hidden, and in that case
        // the reference is kept.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
