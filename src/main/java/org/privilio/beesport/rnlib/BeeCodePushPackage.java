/*
 * Swaps the library's CodePush JS module for BeeCodePushNativeModule when the package builds its
 * native modules. It finds the first CodePushNativeModule in the list the library returns. It
 * reads the package's private update, telemetry and settings managers by reflection, then puts a
 * BeeCodePushNativeModule built from them at the same index. If a field can't be found or read,
 * the list comes back unchanged.
 */
package org.privilio.beesport.rnlib;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.microsoft.codepush.react.CodePushNativeModule;
import com.microsoft.codepush.react.CodePushTelemetryManager;
import com.microsoft.codepush.react.CodePushUpdateManager;
import com.microsoft.codepush.react.SettingsManager;

import java.lang.reflect.Field;
import java.util.List;

public class BeeCodePushPackage extends com.microsoft.codepush.react.CodePush {

    public BeeCodePushPackage(String deploymentKey, Context context, boolean isDebugMode) {
        super(deploymentKey, context, isDebugMode);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> originModules = super.createNativeModules(reactContext);

        // index and mModule record the first match only; the break leaves any later match in
        // place.
        int index = 0;
        NativeModule mModule = null;
        for (int i = 0; i < originModules.size(); i++) {
            NativeModule mdl = originModules.get(i);
            if (mdl instanceof CodePushNativeModule) {
                mModule = mdl;
                index = i;
                break;
            }
        }


        if (mModule != null) {
            try {
                //重写CodePushNativeModule
                Field downloadManagerField = com.microsoft.codepush.react.CodePush.class.getDeclaredField("mUpdateManager");
                // These names must match the library's private fields exactly; if any is missing,
                // NoSuchFieldException leaves the original module in the list.
                Field configField = com.microsoft.codepush.react.CodePush.class.getDeclaredField("mTelemetryManager");
                Field settingsManagerField = com.microsoft.codepush.react.CodePush.class.getDeclaredField("mSettingsManager");
                downloadManagerField.setAccessible(true);
                configField.setAccessible(true);
                settingsManagerField.setAccessible(true);

                // Values are read from this instance, because the fields are declared on the
                // library's CodePush class that this one extends.
                CodePushUpdateManager updateManager = (CodePushUpdateManager) downloadManagerField.get(this);
                CodePushTelemetryManager telemetryManager = (CodePushTelemetryManager) configField.get(this);
                SettingsManager settingsManager = (SettingsManager) settingsManagerField.get(this);

                // Every reflective read is done before the removal, so a failure can't leave the
                // list one module short. Remove-then-add at the same index keeps module order.
                originModules.remove(index);
                originModules.add(index, new BeeCodePushNativeModule(reactContext, this, updateManager, telemetryManager, settingsManager));
            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {

            }
        }

        // The library's own list, changed in place.
        return originModules;
    }
}
