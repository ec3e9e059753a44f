/*
 * Bridges a native photo picker to a JavaScript promise. choose() stores the promise, generates a
 * fresh picker id and launches BeePhotoPickerActivity from the last resumed activity. The picker
 * reports back through EventBus, and onEvent resolves the stored promise only when the event
 * carries that same id. Registration on the default EventBus lasts from initialize() until
 * onCatalystInstanceDestroy(), and at most one pick is pending at a time.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.module.annotations.ReactModule;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.UUID;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.view.ui.photo.activity.BeePhotoPickerActivity;

import org.privilio.beesport.base.view.ui.photo.event.BeePhotoPickerFinishEvent;

@ReactModule(name = "PhotoPickerService")
public class ReactPhotoPickerService extends BeeBaseReactContextJavaModule {

    private static String TAG = "PhotoPicker";
    /**
     * Promise of the pick in progress; null before the first call and again once it has been
     * resolved.
     */
    private Promise promise;
    /**
     * Id of the most recently launched picker; finish events carrying any other id are ignored.
     */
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
        // greenrobot EventBus delivers events to public onEvent methods, so this registration is
        // what lets onEvent run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the photo picker for up to limitCount photos; the promise gets the picked paths when
     * the picker posts its BeePhotoPickerFinishEvent under this call's picker id.
     */
    @ReactMethod
    public void choose(int limitCount, boolean needCrop, Promise promise) {
        // A pending promise is rejected before it is replaced, so JavaScript does not wait forever
        // on a pick that a newer one superseded.
        if (this.promise != null) {
            this.promise.reject("E_PICKER_REPLACED", "A newer photo pick was started");
        }
        this.promise = promise;
        pickerId = UUID.randomUUID().toString();
        Activity activity = AppConfig.getBase().getLastResumedActivity();
        Intent intent = new Intent(activity, BeePhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        // For example, limitCount 5 gives select_mode 1 and max_num 5, while limitCount 0 or 1
        // gives select_mode 0 and max_num 1.
        intent.putExtra("select_mode", limitCount > 1 ? 1 : 0);
        intent.putExtra("max_num", Math.max(limitCount, 1));
        intent.putExtra("picker_id", pickerId);
        activity.startActivity(intent);
    }

    public void onEvent(BeePhotoPickerFinishEvent event) {
        // Drops events that carry another picker id or that arrive after the promise was already
        // resolved.
        if (promise == null || pickerId == null || !pickerId.equals(event.getPickerId())) {
            return;
        }
        WritableArray photos = new WritableNativeArray();
        // A null photo list resolves as an empty array rather than failing.
        for (String photo : event.getPhotos() != null ? event.getPhotos() : new ArrayList<String>()) {
            photos.pushString(photo);
        }
        Logger.debug(TAG, "picked: " + photos);
        promise.resolve(photos);
        // Clearing the promise turns repeated finish events for the same id into no-ops.
        promise = null;
    }
}
