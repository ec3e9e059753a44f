/*
 * Drives the image viewer through the whole app: three PNGs of different widths are uploaded
 * through ResourceUploader and published in one feed, and the feed's grid opens
 * BeePreviewImageActivity at its second picture. The pager's counter is read from the visible
 * texts. The saved file is found by comparing the gallery folder before and after the save, and
 * the page that saved is found by scanning the pager's pages for a finished progress wheel.
 * waitFor polls each of these until a result shows up.
 */
package org.privilio.beesport.base.view.activity.imagebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.upload.BeeResourceType;
import org.privilio.beesport.base.manager.upload.FileSuffix;
import org.privilio.beesport.base.manager.upload.ResourceUploader;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.view.ui.imagebox.BeeNineGridLayout;
import org.privilio.beesport.feeds.FeedScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A feed's pictures in the image viewer: a tap on one in the feed's grid opens the viewer there,
 * swiping shows the others, saving downloads the shown one into the gallery folder with its
 * progress on the page (it is there after the page's message), and a tap closes the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeePreviewImageActivityTest {

    @Test
    public void feedPicturesOpenSwipeSaveAndClose() throws Exception {
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        AppLauncher launcher = new AppLauncher();
        Activity home = launcher.launch();
        TestUsers.login();
        byte[][] pictures = new byte[3][];
        String[] urls = new String[3];
        for (int i = 0; i < 3; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Widths 30, 31 and 32 make each PNG's bytes distinct, so the saved file can be
            // matched to the third picture alone.
            Bitmap.createBitmap(30 + i, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            pictures[i] = png.toByteArray();
            // The upload is blocked on for its single result, and its CDN URL is what the feed
            // publishes.
            urls[i] = ResourceUploader.uploadToPath(BeeResourceType.Feed, "feeds", "p" + System.nanoTime(), FileSuffix.PNG, pictures[i])
                    .toBlocking().single().getCdnUrl();
        }
        // The nanoTime suffix makes the text unique, so rowWith finds this feed and not one from
        // an earlier run.
        String content = "江边三张 " + System.nanoTime();
        FeedScreens.publish(content, null, urls);
        ((View) home.findViewById(R.id.tabbar_title_explore).getParent()).performClick();
        BeeNineGridLayout grid = (BeeNineGridLayout) FeedScreens.rowWith(home, content).findViewById(R.id.bee_feeds_nine_grid_layout);
        // One grid cell for each of the three published URLs.
        assertEquals(3, grid.getChildCount());

        // Child 1 is the second picture, so the viewer opens showing 2/3.
        grid.getChildAt(1).performClick();
        Activity viewer = launcher.follow();
        assertEquals(BeePreviewImageActivity.class, viewer.getClass());
        assertTrue(AppLauncher.visibleTexts(viewer).contains("2/3"));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.bee_preview_image_view_pager);
        // Item 2 is the third picture; idling the main looper lets the page change settle before
        // the counter is read.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLauncher.visibleTexts(viewer).contains("3/3"));

        // The save writes into the pictures folder, so the storage permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.STORAGE);
        File gallery = new File(StoragePathUtil.getPicturesDirPath());
        // The listing taken before the save lets the new file be told apart from files already
        // there.
        List<String> before = Arrays.asList(gallery.list());
        viewer.findViewById(R.id.bee_preview_image_save).performClick();
        waitFor(() -> AppLauncher.visibleTexts(viewer).contains("图片已保存到相册"));
        File saved = waitFor(() -> {
            for (File file : gallery.listFiles()) {
                // Only a .jpg name that was not in the earlier listing counts as the saved file.
                if (file.getName().endsWith(".jpg") && !before.contains(file.getName())) {
                    return file;
                }
            }
            // Returning null makes waitFor keep polling.
            return null;
        });
        // The saved bytes equal the third PNG's, so the shown picture was stored unchanged despite
        // its .jpg name.
        assertArrayEquals(pictures[2], Files.readAllBytes(saved.toPath()));
        // the shown page's wheel went to the end and away
        ViewGroup page = waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Child 1 of each page is taken as its ProgressWheel; child 0 is the picture,
                // which is tapped further down.
                ProgressWheel wheel = (ProgressWheel) ((ViewGroup) pager.getChildAt(i)).getChildAt(1);
                // A progress of 1 with the wheel GONE means that page's download finished and its
                // wheel was hidden.
                if (wheel.getProgress() == 1f && wheel.getVisibility() == View.GONE) {
                    return (ViewGroup) pager.getChildAt(i);
                }
            }
            return null;
        });

        page.getChildAt(0).performClick();
        // 400 ms of main-looper time lets any delayed close run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(viewer.isFinishing());
    }
}
