/*
 * Exposes two React Native methods that start native media screens: open starts the camera
 * activity and choose starts the media picker wrapper activity. Each converts the JavaScript
 * params map into a BeeMediaParamsDO and accepts only the photo or video media type. It then
 * passes the caller's uuid and the chosen options to the activity in a Bundle. Neither method has
 * a callback or promise, so invalid input is dropped without any error reaching JavaScript.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.photo.activity.BeeCameraActivity;
import org.privilio.beesport.base.view.ui.photo.activity.BeeMediaPickerWrapperActivity;
import org.privilio.beesport.base.view.ui.photo.beans.BeeMediaParamsDO;
import org.privilio.beesport.base.view.ui.photo.utils.BeeMediaType;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "MediaPickerService")
public class ReactMediaPickerService extends BeeBaseReactContextJavaModule {

    public ReactMediaPickerService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void open(String uuid, ReadableMap params) {
        // An empty uuid or a missing params map ends the call silently, before any conversion is
        // attempted.
        if (StringUtil.isNullOrEmpty(uuid) || params == null) {
            return;
        }

        BeeMediaParamsDO paramsDO = ReactBridgeUtil.toObject(params, BeeMediaParamsDO.class);
        // A failed conversion is dropped silently, and so is any mediaType other than the photo or
        // video type values, so the camera is never started with an unknown type.
        if (paramsDO == null || (paramsDO.getMediaType() != BeeMediaType.MEDIA_PHOTO.getType() && paramsDO.getMediaType() != BeeMediaType.MEDIA_VIDEO.getType())) {
            return;
        }

        // Only uuid, mediaType and needCrop are packed for the camera; the picker-only options
        // such as maxCount, singleMode and showCamera are left out.
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putInt("mediaType", paramsDO.getMediaType());
        bundle.putBoolean("needCrop", paramsDO.getNeedCrop());
        AppConfig.getBase().presentActivity(BeeCameraActivity.class, bundle, true, false);
    }

    @ReactMethod
    public void choose(String uuid, ReadableMap params) {
        if (StringUtil.isNullOrEmpty(uuid) || params == null) {
            return;
        }

        BeeMediaParamsDO paramsDO = ReactBridgeUtil.toObject(params, BeeMediaParamsDO.class);
        // These are the same checks as in open, so choose accepts exactly the same media types.
        if (paramsDO == null || (paramsDO.getMediaType() != BeeMediaType.MEDIA_PHOTO.getType() && paramsDO.getMediaType() != BeeMediaType.MEDIA_VIDEO.getType())) {
            return;
        }

        // Unlike open, all five picker options are forwarded along with the uuid, under the extra
        // keys named here.
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putInt("mediaType", paramsDO.getMediaType());
        bundle.putInt("maxCount", paramsDO.getMaxCount());
        bundle.putBoolean("singleMode", paramsDO.getSingleMode());
        bundle.putBoolean("needCrop", paramsDO.getNeedCrop());
        bundle.putBoolean("showCamera", paramsDO.getShowCamera());
        AppConfig.getBase().presentActivity(BeeMediaPickerWrapperActivity.class, bundle, true, false);
    }

}
