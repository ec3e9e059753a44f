/*
 * Runs the photo picker under Robolectric against the DeviceMedia provider, which holds three
 * images with different modified times. The setup launches the app, logs in, then installs and
 * fills the provider. One test multi-picks under a limit carried over from the composer, switches
 * folder, opens the preview and returns the picks in the order they were made. The other takes a
 * photo through the camera tile, returns its path, and crops it square. The helpers tap grid cells
 * by adapter position, read the image paths that follow the camera tile, and read view texts.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.view.ui.photo.model.MediaItem;
import org.privilio.beesport.base.view.ui.photo.model.MediaType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The photo picker over the device's photos: the composer's multi-pick with folders, preview and
 * the limit, and the avatar's photo taken with the camera tile, with its crop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeePhotoPickerActivityTest {

    /**
     * The provider installed for each test; its in-memory images table is what the picker's grid
     * and folders are built from.
     */
    private DeviceMedia media;
    /**
     * Paths returned by DeviceMedia.add, compared with what the grid shows and what the picker
     * returns.
     */
    private String older;
    private String newer;
    private String screenshot;

    @Before
    public void devicePhotos() throws Exception {
        // App launch and login come before the provider is installed and filled.
        new AppLauncher().launch();
        TestUsers.login();
        media = DeviceMedia.install();
        // The modified times are 1000, 3000 and 2000, added out of order, so the grid order
        // checked below, screenshot (3000), newer (2000), older (1000), comes from sorting and not
        // from insertion.
        older = media.add("DCIM/Camera/older.jpg", 1000, 40, 30);
        screenshot = media.add("Pictures/Screenshots/shot.png", 3000, 30, 60);
        newer = media.add("DCIM/Camera/newer.jpg", 2000, 40, 30);
    }

    @Test
    public void composerPicksFromAFolderWithinTheLimitAndPreviews() throws Exception {
        // the composer holds 7 photos already, so 2 more may be picked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeePhotoPickerActivity.class)
                .putExtra("is_show_camera", true)
                .putStringArrayListExtra("picker_result", new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7")));
        // setup() takes the activity through create, start and resume before the grid is looked
        // up.
        BeePhotoPickerActivity picker = Robolectric.buildActivity(BeePhotoPickerActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.photo_gridview);
        // the camera tile, then the photos
        waitFor(() -> grid.getChildCount() == 4);
        // pathsOf skips position 0, the camera tile, so only the images are compared, newest
        // first.
        assertEquals(Arrays.asList(screenshot, newer, older), pathsOf(grid));

        // Taps positions 1 and 3, the screenshot and the older photo, which fills the two free
        // places out of the nine allowed.
        tap(grid, 1);
        tap(grid, 3);
        tap(grid, 2); // over the limit: refused
        // The preview label counts the picks: still two, because the third tap was refused.
        assertEquals("预览(2)", text(picker, R.id.photo_preview));
        // Tapping the screenshot again unpicks it, leaving the older photo as the only pick.
        tap(grid, 1); // a second tap takes it back
        assertEquals("预览(1)", text(picker, R.id.photo_preview));

        // the Camera folder
        picker.findViewById(R.id.floder_name).performClick();
        ListView folders = (ListView) picker.findViewById(R.id.listview_floder);
        // Runs the main looper's pending work so the folder list has laid out its rows before
        // getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks through the first three entries for the Camera folder and clicks its row.
        for (int i = 0; i < 3; i++) {
            if ("Camera".equals(((MediaType) folders.getAdapter().getItem(i)).getName())) {
                folders.performItemClick(folders.getChildAt(i), i, i);
            }
        }
        // Lets the folder switch finish before the label and the grid are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camera", text(picker, R.id.floder_name));
        // The screenshot sits in another folder, so the Camera folder shows only the two camera
        // photos, newest first.
        assertEquals(Arrays.asList(newer, older), pathsOf(grid));
        // Picks the newer photo at position 1, after the older one was picked in the full list.
        tap(grid, 1);

        // preview of what is picked
        picker.findViewById(R.id.photo_preview).performClick();
        // The preview screen is built from the intent the picker started, so it gets exactly the
        // picks the picker passed on.
        Intent previewIntent = shadowOf(picker).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(BeePhotoPreviewActivity.class, previewIntent).setup().get();
        // The title shows the current page out of the number of picks: 1/2 on the first, 2/2 after
        // paging to the second.
        assertEquals("1/2", text(preview, R.id.photo_preview_title));
        ((ViewPager) preview.findViewById(R.id.photo_preview_pager)).setCurrentItem(1);
        assertEquals("2/2", text(preview, R.id.photo_preview_title));
        preview.findViewById(R.id.photo_preview_back).performClick();
        assertTrue(preview.isFinishing());

        // The toolbar's right action confirms the picks and closes the picker with them.
        picker.findViewById(R.id.toolbar_right_action).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result keeps the order of picking, older then newer, not the grid's newest-first
        // order.
        assertEquals(Arrays.asList(older, newer), shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result"));
    }

    @Test
    public void avatarTakesAPhotoAndCropsItSquare() throws Exception {
        // the device's camera app
        ResolveInfo camera = new ResolveInfo();
        // A resolvable camera activity is registered so that the capture intent resolves on the
        // device.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // where the camera's photo goes (the shared storage, as on a device)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the extras AvatarPickActivity.openPhotoPicker gives
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeePhotoPickerActivity.class)
                .putExtra("is_show_camera", true).putExtra("select_mode", 0).putExtra("max_num", 1);
        // These extras match the avatar's single pick: camera tile shown, mode 0 and a limit of
        // one.
        BeePhotoPickerActivity picker = Robolectric.buildActivity(BeePhotoPickerActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.photo_gridview);
        waitFor(() -> grid.getChildCount() == 4);
        // Position 0 is the camera tile, showing its label text.
        assertEquals("拍照", ((TextView) grid.getChildAt(0)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The capture is started for a result; that same intent is handed back below to finish it.
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes its photo into the file the picker made for it
        File[] taken = new File(StoragePathUtil.getCameraDirPath()).listFiles((dir, name) -> name.startsWith("IMG_"));
        // Throws if no IMG_ file is there.
        File photo = taken[0];
        for (File file : taken) {
            photo = file.lastModified() > photo.lastModified() ? file : photo;
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 JPEG, not square, so the square crop checked at the end shows the crop's
            // work.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result comes back with no data intent, so the picker can only take the path from the
        // file it made.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        List<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result");
        // With a limit of one, the capture alone closes the picker and returns that file's path.
        assertEquals(Arrays.asList(photo.getPath()), picked);

        // AvatarPickActivity.openCropper, then its result as AvatarPickActivity reads it
        Intent cropIntent = new Intent(RuntimeEnvironment.getApplication(), BeePhotoCropImageActivity.class)
                .putExtra("crop_path", picked.get(0));
        // The crop screen gets the picked path, as the avatar screen passes it.
        Activity crop = Robolectric.buildActivity(BeePhotoCropImageActivity.class, cropIntent).setup().get();
        // The crop is written through the content resolver to a file: URI; Robolectric's own
        // file descriptors can't be closed on this JVM without --add-opens java.base/java.io, so
        // the stream to that file is handed over directly.
        final File target = new File(StoragePathUtil.getExternalCacheDirPath(), (String) ReflectionHelpers.getField(crop, "outputFileName"));
        shadowOf(crop.getContentResolver()).registerOutputStreamSupplier(Uri.fromFile(target), () -> {
            try {
                return new FileOutputStream(target);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // Confirming writes the crop and closes the screen, which is polled for.
        crop.findViewById(R.id.confirm_button).performClick();
        waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // output_path holds a name under the external cache folder, so it is joined to that folder
        // before decoding.
        File output = new File(StoragePathUtil.getExternalCacheDirPath(), shadowOf(crop).getResultIntent().getStringExtra("output_path"));
        Bitmap avatar = BitmapFactory.decodeFile(output.getPath());
        // A square result from a 40 by 30 photo shows the crop was cut square.
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }

    /**
     * getChildAt counts only the laid-out children, so the first visible position is subtracted to
     * turn an adapter position into a child index; the click goes to the cell's item_root view.
     */
    private static void tap(GridView grid, int position) {
        grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.item_root).performClick();
    }

    /**
     * Reads the adapter, not the views, so every image is listed, on screen or not; starting at 1
     * skips the camera tile.
     */
    private static List<String> pathsOf(GridView grid) {
        List<String> paths = new ArrayList<>();
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            paths.add(((MediaItem) grid.getAdapter().getItem(i)).path());
        }
        return paths;
    }

    /**
     * The view with that id must be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
