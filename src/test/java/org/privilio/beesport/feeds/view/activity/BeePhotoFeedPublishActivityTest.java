/*
 * Exercises the photo-feed composer opened by deep link. It covers the topic prefill and the
 * length cap, picking a photo or a video through picker results delivered by Robolectric, the
 * emoji panel and the topics page, and publishing. Success is checked on the user's feeds screen
 * and by the per-user cache key "user_feed_draft_cache" being gone. publishOffline publishes while
 * BackendStandIn.SETTING points where nothing answers, then restarts BackendStandIn in a finally.
 * The draft it leaves behind is what the last two tests retry or see dropped.
 */
package org.privilio.beesport.feeds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.ui.media.video.BeeVideoPlayerActivity;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.my.view.activity.BeeMyDynamicActivity;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.privilio.beesport.base.d.StorageDomain;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The composer publishes its text and a picked photo: the draft is kept while the photo uploads
 * and the feed is sent, then dropped, and the user's feeds show the new one. A publish that can't
 * reach the backend stays a draft among the user's feeds, which a tap sends again; one whose
 * picture is gone is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeePhotoFeedPublishActivityTest {

    @Test
    public void publishTextAndAPickedPhoto() throws Exception {
        // appWithUser returns the user id, which keys the draft cache read at the end.
        long userId = FeedScreens.appWithUser();
        UrlDispatcher.open(PageRouter.Page.WRITEFEED.getPath() + "?topic=" + "夜跑" + "&sync=true");
        Activity composer = FeedScreens.startNext();
        EditText text = (EditText) composer.findViewById(R.id.bee_feed_publish_content);
        text.append("十公里");
        // The topic from the link comes first as "#夜跑#", and the typed text follows it.
        assertEquals("#夜跑#十公里", text.getText().toString());
        // a paste beyond the 140 characters is taken back
        text.append("跑".repeat(140));
        // The whole append is undone rather than clipped: 7 characters plus 140 would make 147,
        // over the cap, so the text stays at 7.
        assertEquals("#夜跑#十公里", text.getText().toString());

        // the user picks a photo (the picker's screens are the picker's own)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.PHOTO_PICKER);
        composer.findViewById(R.id.bee_photo_feed_add_photo_baseview).performClick();
        // The started picker intent is kept so receiveResult can answer it.
        Intent picker = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "run.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 320 by 240 JPEG, so the picked path is a file that exists and decodes.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picker_result", new ArrayList<>(List.of(photo.getPath()))));
        assertEquals(View.VISIBLE, composer.findViewById(R.id.photo_feed_recyclerview).getVisibility());
        // the picker, opened again and left with nothing more picked, leaves the photo shown
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", new ArrayList<>()));
        assertEquals(View.VISIBLE, composer.findViewById(R.id.photo_feed_recyclerview).getVisibility());

        // Publishing finishes the composer and opens the user's feeds.
        composer.findViewById(R.id.toolbar_right_action).performClick();
        Activity mine = FeedScreens.startNext();
        assertTrue(composer.isFinishing());
        View row = FeedScreens.rowWith(mine, "#夜跑#十公里");
        // The new row shows its image area, so the photo went out with the text.
        assertEquals(View.VISIBLE, row.findViewById(R.id.bee_feeds_image_layout).getVisibility());
        // A null entry means the draft was dropped after a successful publish.
        assertNull(BeeSportDataStore.getCachedStringForUser(StorageDomain.STATE, userId, "user_feed_draft_cache"));
    }

    /** A picked video is published with its cover; the feed plays it from the user's feeds. */
    @Test
    public void publishAPickedVideo() throws Exception {
        FeedScreens.appWithUser();
        UrlDispatcher.open(PageRouter.Page.WRITEFEED.getPath());
        Activity composer = FeedScreens.startNext();
        // nanoTime keeps the text unique, so rowWith finds only this feed.
        String text = "跑道上 " + System.nanoTime();
        ((EditText) composer.findViewById(R.id.bee_feed_publish_content)).append(text);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "track.mp4");
        // The file holds a short text and not a real video. Only its bytes are compared at the
        // end.
        Files.write(video.toPath(), "a small video".getBytes("UTF-8"));
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "track.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // the picker hands back what the player's selector made of the picked video
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.PHOTO_PICKER);
        composer.findViewById(R.id.bee_photo_feed_add_video_baseview).performClick();
        Intent picker = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The result carries the video path, the cover path and a duration as "videoUrl",
        // "videoImg" and "duration".
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("videoUrl", video.getPath())
                .putExtra("videoImg", cover.getPath()).putExtra("duration", 12000L));
        assertEquals(View.VISIBLE, composer.findViewById(R.id.photo_feed_video_baseview).getVisibility());

        composer.findViewById(R.id.toolbar_right_action).performClick();
        Activity mine = FeedScreens.startNext();
        // Polls until the row's upload-state bar is gone. Returning null from the lambda means not
        // yet, so the row is returned only after the upload ends.
        View row = TestUsers.waitFor(() -> {
            View found = FeedScreens.rowWith(mine, text);
            return found.findViewById(R.id.bee_feeds_updata_state_base_view).getVisibility() == View.GONE ? found : null;
        });
        assertEquals(View.VISIBLE, row.findViewById(R.id.bee_feeds_video_play).getVisibility());
        row.findViewById(R.id.bee_feeds_video_play).performClick();
        Intent player = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The play button starts BeeVideoPlayerActivity.
        assertEquals(BeeVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Reading the player's "videoUrl" must give back exactly the bytes written to the local
        // file.
        try (InputStream served = new URL(player.getStringExtra("videoUrl")).openStream()) {
            assertEquals("a small video", new String(IOUtils.toByteArray(served), "UTF-8"));
        }
    }

    /** An emoji from the panel and a topic chosen from the topics' page go into the text; an empty feed is refused. */
    @Test
    public void writeAnEmojiAndAChosenTopic() throws Exception {
        FeedScreens.appWithUser();
        String topic = "登山" + System.nanoTime();
        // A feed is first published under the new topic, so the topics page has it to list.
        FeedScreens.publish("山上", topic);
        UrlDispatcher.open(PageRouter.Page.WRITEFEED.getPath());
        Activity composer = FeedScreens.startNext();
        EditText text = (EditText) composer.findViewById(R.id.bee_feed_publish_content);
        // Publishing with no text is refused with a toast, and the composer stays open.
        composer.findViewById(R.id.toolbar_right_action).performClick();
        assertEquals("请填写分享内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(composer.isFinishing());

        composer.findViewById(R.id.bee_photo_feed_add_emjin_btn).performClick();
        // Idling the main looper lets the emoji panel lay out before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        FeedScreens.tap(composer, "\uD83D\uDE00");
        // The tapped emoji is now the whole text.
        assertEquals("\uD83D\uDE00", text.getText().toString());

        // The add-topic entry is found by its string resource.
        FeedScreens.tap(composer, composer.getString(R.string.bee_photo_feed_add_topic));
        Activity topics = FeedScreens.startNext();
        FeedScreens.rowWith(topics, "#" + topic + "#").performClick();
        // The topic comes back from another screen and is appended after the emoji as "#topic#",
        // hence the wait.
        TestUsers.waitFor(() -> text.getText().toString().equals("\uD83D\uDE00#" + topic + "#"));
    }

    @Test
    public void aFailedPublishIsKeptAsADraftAndRetried() throws Exception {
        long userId = FeedScreens.appWithUser();
        String text = "断网时写的 " + System.nanoTime();
        publishOffline(text, null);

        UrlDispatcher.open(PageRouter.Page.MYFEEDS.getPath());
        Activity mine = FeedScreens.startNext();
        // The row for the unsent draft shows the retry prompt in its state text.
        TextView state = (TextView) FeedScreens.rowWith(mine, text).findViewById(R.id.bee_feeds_updata_state_text_view);
        assertEquals("发布失败，点击重试", state.getText().toString());
        FeedScreens.tap(mine, "发布失败，点击重试");
        // The state bar hides once the resend succeeds, and the draft cache is then cleared.
        TestUsers.waitFor(() -> FeedScreens.rowWith(mine, text).findViewById(R.id.bee_feeds_updata_state_base_view).getVisibility() == View.GONE);
        TestUsers.waitFor(() -> BeeSportDataStore.getCachedStringForUser(StorageDomain.STATE, userId, "user_feed_draft_cache") == null);
        // the composer, still open, hears of it too and leads to the user's feeds
        assertEquals(BeeMyDynamicActivity.class, FeedScreens.startNext().getClass());
    }

    @Test
    public void aDraftWhosePictureIsGoneIsDropped() throws Exception {
        long userId = FeedScreens.appWithUser();
        String published = "已发出的 " + System.nanoTime();
        // An already published feed gives a row to wait for, so the list has loaded before the
        // draft's absence is checked.
        FeedScreens.publish(published, null);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String text = "图没了 " + System.nanoTime();
        publishOffline(text, photo.getPath());
        // The photo is deleted after the failed publish, so the saved draft points at a missing
        // file.
        assertTrue(photo.delete());

        UrlDispatcher.open(PageRouter.Page.MYFEEDS.getPath());
        Activity mine = FeedScreens.startNext();
        FeedScreens.rowWith(mine, published);
        ((RecyclerView) mine.findViewById(R.id.bee_common_recyclerview)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // No retry prompt appears, because the draft was dropped rather than listed.
        assertFalse(AppLauncher.visibleTexts(mine).contains("发布失败，点击重试"));
        TestUsers.waitFor(() -> BeeSportDataStore.getCachedStringForUser(StorageDomain.STATE, userId, "user_feed_draft_cache") == null);
    }

    /** Writes the text (and the photo, if any) in the composer and publishes while the backend can't be reached. */
    private static void publishOffline(String text, String photo) throws Exception {
        // Opened with sync=true, as in the first photo test.
        UrlDispatcher.open(PageRouter.Page.WRITEFEED.getPath() + "?sync=true");
        Activity composer = FeedScreens.startNext();
        ((EditText) composer.findViewById(R.id.bee_feed_publish_content)).append(text);
        // A null photo means a text-only publish.
        if (photo != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.PHOTO_PICKER);
            composer.findViewById(R.id.bee_photo_feed_add_photo_baseview).performClick();
            Intent picker = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", new ArrayList<>(List.of(photo))));
        }
        // Points the backend setting at a port where nothing listens, so the publish fails and the
        // error dialog shows.
        System.setProperty(BackendStandIn.SETTING, "http://127.0.0.1:1");
        try {
            composer.findViewById(R.id.toolbar_right_action).performClick();
            TestUsers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(R.id.bee_common_dialog_message_textview)).getText().toString().equals("动态发布失败,请稍后重试"));
            // the user taps the message away
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            // In the finally, so the backend is started again for later steps even if the wait
            // above fails.
            BackendStandIn.start();
        }
    }
}
