package org.privilio.beesport.rnlib.modules.nativemodules;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.view.ui.photo.event.BeePhotoPickerFinishEvent;

@ReactModule(name = "PhotoPickerService")
public class ReactPhotoPickerService extends BeeBaseReactContextJavaModule {

    private static String TAG = "PhotoPicker";
    private Promise promise;
    private String pickerId;

    // fixHelper binds the native method bodies below
    static {
        fixHelper.fixfunc(new int[]{1058, 1059, 1060, 1061});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ReactPhotoPickerService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @ReactMethod
    public native void choose(int limitCount, boolean needCrop, Promise promise);

    public native void onEvent(BeePhotoPickerFinishEvent event);
}
