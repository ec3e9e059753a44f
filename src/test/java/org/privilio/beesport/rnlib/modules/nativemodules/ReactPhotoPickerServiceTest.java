/*
 * Launches the app, asks the photo picker module for up to three photos with a fresh Answer as its
 * promise, then takes the Intent it starts from Robolectric's record of started activities. The
 * result is simulated by posting finish events on the default EventBus: first one with a foreign
 * picker id, which must leave the Answer unsettled, then one with the picker id the intent carries
 * in its extras.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReadableArray;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.base.view.ui.photo.activity.BeePhotoPickerActivity;
import org.privilio.beesport.base.view.ui.photo.event.BeePhotoPickerFinishEvent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * PhotoPickerService.choose opens the photo picker for the number of photos asked; the photos the
 * picker hands back for that call answer the promise, a result of another picker does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactPhotoPickerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedPhotosAnswerTheirCall() throws Exception {
        new AppLauncher().launch();
        ReactModules.Answer answer = new ReactModules.Answer();
        ReactModules.module(ReactPhotoPickerService.class).choose(3, false, answer);

        Intent picker = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(BeePhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("max_num", 0));
        // what the picker posts when the user is done
        EventBus.getDefault().post(new BeePhotoPickerFinishEvent("another-picker", Arrays.asList("/sdcard/x.jpg")));
        assertFalse(answer.settled);
        EventBus.getDefault().post(new BeePhotoPickerFinishEvent(picker.getStringExtra("picker_id"),
                Arrays.asList("/sdcard/DCIM/run1.jpg", "/sdcard/DCIM/run2.jpg")));
        // The value is read right after the post with no waiting, so this passes only if the
        // module resolves during post itself.
        ReadableArray photos = (ReadableArray) answer.value;
        assertEquals(2, photos.size());
        // Index 1 checks that the order of the paths is kept.
        assertEquals("/sdcard/DCIM/run2.jpg", photos.getString(1));
    }
}
