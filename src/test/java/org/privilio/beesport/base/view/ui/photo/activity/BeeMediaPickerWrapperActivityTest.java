/*
 * A React page's request for photos is followed from ReactMediaPickerService.choose to the finish
 * event. choose, given a uuid and a params map, starts the wrapper activity. The wrapper starts
 * the media picker for a result. The test builds the picker from that intent, taps two photos and
 * the done action, and hands the picker's result back to the wrapper with receiveResult. The
 * wrapper then posts a BeeMediaPickerFinishEvent, which this class receives because it registers
 * itself on EventBus.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.facebook.react.bridge.WritableNativeMap;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.ui.photo.event.BeeMediaPickerFinishEvent;
import org.privilio.beesport.base.view.ui.photo.utils.BeeMediaType;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactMediaPickerService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A React page asks for photos (ReactMediaPickerService.choose): the wrapper opens the media
 * picker, where two photos are picked, and posts them with the page's uuid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeMediaPickerWrapperActivityTest {

    /**
     * Filled by onEventMainThread; the test reads it only after waiting for an event.
     */
    private final List<BeeMediaPickerFinishEvent> finished = new ArrayList<>();

    /**
     * EventBus calls a method named onEventMainThread on the main thread, whichever thread posts
     * the event.
     */
    public void onEventMainThread(BeeMediaPickerFinishEvent event) {
        finished.add(event);
    }

    @Test
    public void reactPagePicksPhotos() throws Exception {
        new AppLauncher().launch();
        DeviceMedia media = DeviceMedia.install();
        // The two returned paths are kept so the order of the picked images can be checked at the
        // end.
        String older = media.add("DCIM/Camera/lake.jpg", 1000, 40, 30);
        String newer = media.add("DCIM/Camera/hill.jpg", 2000, 40, 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.PHOTO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EventBus.getDefault().register(this);
        try {
            WritableNativeMap params = new WritableNativeMap();
            // maxCount 2 lets both photos be picked; showCamera true puts a camera tile first, so
            // two photos make three grid children.
            params.putInt("mediaType", BeeMediaType.MEDIA_PHOTO.getType());
            params.putInt("maxCount", 2);
            params.putBoolean("singleMode", false);
            params.putBoolean("showCamera", true);
            // The uuid "run-photos" must come back on the finish event, tying the result to this
            // request.
            ReactComponentManager.getInstance().getNativeModule(ReactMediaPickerService.class).choose("run-photos", params);
            Activity wrapper = FeedScreens.startNext();
            // The wrapper started the picker for a result; the same intent goes back with the
            // picker's result code and data through receiveResult, which drives the wrapper's
            // onActivityResult.
            Intent pick = shadowOf(wrapper).getNextStartedActivityForResult().intent;
            Activity picker = Robolectric.buildActivity(BeeMediaPickerActivity.class, pick).setup().get();
            GridView grid = (GridView) picker.findViewById(R.id.photo_gridview);
            // the camera tile, then the photos, newest first
            waitFor(() -> grid.getChildCount() == 3);
            // Children 1 and 2 are the photos, skipping the camera tile at 0; the newer photo sits
            // at 1.
            grid.getChildAt(1).performClick();
            grid.getChildAt(2).performClick();
            picker.findViewById(R.id.toolbar_right_action).performClick();
            shadowOf(wrapper).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            waitFor(() -> finished.size());
            assertEquals("run-photos", finished.get(0).getUuid());
            List<String> paths = new ArrayList<>();
            for (BeeCommonImageModel image : finished.get(0).getImages()) {
                paths.add(image.getPath());
            }
            // The images keep the order they were picked in, newer before older.
            assertEquals(Arrays.asList(newer, older), paths);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
