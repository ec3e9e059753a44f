package org.privilio.beesport.rnlib;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ae;
import com.microsoft.codepush.react.CodePushNativeModule;
import com.microsoft.codepush.react.f_2;
import com.microsoft.codepush.react.h;
import com.microsoft.codepush.react.p;

import java.lang.reflect.Field;
import java.util.List;

public class BeeCodePushPackage extends com.microsoft.codepush.react.a_2 {

    public BeeCodePushPackage(String deploymentKey, Context context, boolean isDebugMode) {
        super(deploymentKey, context, isDebugMode);
    }

    /**
     * Swaps the library's CodePushNativeModule for BeeCodePushNativeModule at the same index, so
     * module order stays the same.
     */
    @Override
    public List<NativeModule> a(ae reactContext) {
        List<NativeModule> originModules = super.a(reactContext);

        int index = 0;
        NativeModule mModule = null;
        // Only the first matching module is replaced.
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
                Field downloadManagerField = com.microsoft.codepush.react.a_2.class.getDeclaredField("g");
                Field configField = com.microsoft.codepush.react.a_2.class.getDeclaredField("h");
                Field settingsManagerField = com.microsoft.codepush.react.a_2.class.getDeclaredField("i");
                downloadManagerField.setAccessible(true);
                configField.setAccessible(true);
                settingsManagerField.setAccessible(true);

                h updateManager = (h) downloadManagerField.get(this);
                f_2 telemetryManager = (f_2) configField.get(this);
                p settingsManager = (p) settingsManagerField.get(this);

                originModules.remove(index);
                originModules.add(index, new BeeCodePushNativeModule(reactContext, this, updateManager, telemetryManager, settingsManager));
            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {

            }
        }

        return originModules;
    }
}
