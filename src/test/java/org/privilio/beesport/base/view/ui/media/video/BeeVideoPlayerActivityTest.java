package org.privilio.beesport.base.view.ui.media.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.feeds.FeedScreens;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The video page from its link: it plays at once, saves the video into the gallery folder and shares it
 * (the share screen gets the video's record to ask the server about); a streamed video is cached as
 * it plays, and saved once its download is complete when 保存 came before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeVideoPlayerActivityTest {

    @Test
    public void videoPlaysSavesAndShares() throws Exception {
        TestUsers.startApp();
        TestUsers.login();
        // The content includes System.nanoTime, so each run writes different bytes and the byte
        // comparison cannot match a copy left by an earlier run.
        File video = new File(StoragePathUtil.getDownloadDirPath(), "run.mp4");
        Files.write(video.toPath(), ("video " + System.nanoTime()).getBytes("UTF-8"));
        // resId=31 must come back as "sourceId":31 in the share params; the title is encoded so
        // the Chinese text survives the query.
        Activity page = TestUsers.open("bee://common/playvideo?resId=31&title=" + Uri.encode("江边夜跑")
                + "&videoUrl=" + Uri.encode("file://" + video.getPath()), BeeVideoPlayerActivity.class);
        assertTrue(AppLauncher.visibleTexts(page).contains("江边夜跑"));

        // it plays at once
        assertTrue(AppLauncher.visibleTexts(page).contains("暂停"));
        VideoView videoView = ((BeeStandardVideoPlayer) page.findViewById(R.id.video_player)).videoView;
        assertEquals("file://" + video.getPath(), shadowOf(videoView).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        // STORAGE is granted before the tap on 保存.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.STORAGE);
        File gallery = new File(StoragePathUtil.getPicturesDirPath());
        // This listing is taken before the tap so the poll below picks only a file the save
        // created.
        List<String> before = Arrays.asList(gallery.list());
        FeedScreens.tap(page, "保存");
        // The poll yields the first new .mp4, and null keeps it waiting.
        File saved = waitFor(() -> {
            for (File file : gallery.listFiles()) {
                if (file.getName().endsWith(".mp4") && !before.contains(file.getName())) {
                    return file;
                }
            }
            return null;
        });
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));

        FeedScreens.tap(page, "分享");
        Intent share = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(BeeShareActivity.class.getName(), share.getComponent().getClassName());
        // The params are serialized with Gson and matched as text, tying the share to the resource
        // id from the route.
        assertTrue(new Gson().toJson(share.getSerializableExtra(BeeShareClassifyParamsModel.class.getName())).contains("\"sourceId\":31"));
    }

    @Test
    public void streamedVideoSavedDuringItsDownloadIsInTheGalleryOnceDownloaded() throws Exception {
        TestUsers.startApp();
        BackendStandIn backend = BackendStandIn.start();
        byte[] video = ("video " + System.nanoTime()).getBytes("UTF-8");
        // The published name carries nanoTime, so no earlier run's file shares it.
        String url = backend.publish("videos/" + System.nanoTime() + ".mp4", video);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.STORAGE);
        File gallery = new File(StoragePathUtil.getPicturesDirPath());
        List<String> before = Arrays.asList(gallery.list());
        // the stand-in answers the download only once the user has tapped 保存 (a slow network)
        synchronized (backend) {
            Activity page = TestUsers.open("bee://common/playvideo?videoUrl=" + Uri.encode(url), BeeVideoPlayerActivity.class);
            FeedScreens.tap(page, "保存");
            // The toast "视频下载中, 请稍后" at the tap shows the save was taken while the download was
            // still pending.
            assertEquals("视频下载中, 请稍后", ShadowToast.getTextOfLatestToast());
        }
        File saved = waitFor(() -> {
            for (File file : gallery.listFiles()) {
                if (file.getName().endsWith(".mp4") && !before.contains(file.getName())) {
                    return file;
                }
            }
            return null;
        });
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // The final toast must be "视频已保存至" followed by the saved file's full path.
        waitFor(() -> ("视频已保存至" + saved.getPath()).equals(ShadowToast.getTextOfLatestToast()));
    }
}
