/*
 * One test registers the picker's finish event for JavaScript, then calls choose twice. With
 * mediaType 3 nothing starts. With mediaType 1 and a maxCount of 2 the wrapper activity starts,
 * forwards to the picker, and receives a picked image as the picker's result. That result reaches
 * JavaScript as an emit of the finish event, carrying the second call's uuid and the image's path.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.ui.photo.activity.BeeMediaPickerActivity;
import org.privilio.beesport.base.view.ui.photo.activity.BeeMediaPickerWrapperActivity;
import org.privilio.beesport.base.view.ui.photo.event.BeeMediaPickerFinishEvent;
import org.privilio.beesport.base.view.ui.photo.beans.BeeMediaWrapperModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * MediaPickerService.choose opens the media picker for photos; what the user picks comes back to
 * JavaScript as the picker's finish event with the call's uuid. A media type other than photo or
 * video opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactMediaPickerServiceTest {

    /**
     * Its shadow records the started activities and holds the granted photo permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedPhotosComeBackWithTheCallsUuid() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        shadowOf(app).grantPermissions(Permissions.PHOTO);
        String finish = BeeMediaPickerFinishEvent.class.getName();
        WritableNativeArray events = new WritableNativeArray();
        events.pushString(finish);
        // The finish event is registered by its class name, the same name lastJsCall looks for
        // below.
        ReactModules.module(ReactAppEventService.class).registerEvents(events);
        ReactMediaPickerService media = ReactModules.module(ReactMediaPickerService.class);

        WritableNativeMap audio = new WritableNativeMap();
        audio.putInt("mediaType", 3);
        media.choose("avatar-1", audio);
        // Idling runs anything choose posted, so the null check below cannot pass just because a
        // start is still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        WritableNativeMap photos = new WritableNativeMap();
        photos.putInt("mediaType", 1);
        photos.putInt("maxCount", 2);
        media.choose("avatar-2", photos);
        Intent start = waitFor(() -> shadowOf(app).getNextStartedActivity());
        // The wrapper is built from the started intent and starts the picker for a result, which
        // its shadow exposes.
        Activity wrapper = Robolectric.buildActivity(BeeMediaPickerWrapperActivity.class, start).setup().get();
        Intent picker = shadowOf(wrapper).getNextStartedActivityForResult().intent;
        assertEquals(BeeMediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("maxCount", 0));
        // Feeds the picker's result back to the wrapper as RESULT_OK, with one 800 by 600 image
        // under pickerResult.
        shadowOf(wrapper).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("pickerResult",
                new BeeMediaWrapperModel(Arrays.asList(new BeeCommonImageModel("/sdcard/DCIM/lake.jpg", 800L, 600L)))));
        // lastJsCall returns the arguments of the last emit of the finish event; the second
        // argument is the payload map with the uuid and the images.
        ReadableMap picked = (ReadableMap) waitFor(() -> ReactModules.lastJsCall("emit", finish))[1];
        assertEquals("avatar-2", picked.getString("uuid"));
        assertEquals("/sdcard/DCIM/lake.jpg", picked.getArray("images").getMap(0).getString("path"));
    }
}
