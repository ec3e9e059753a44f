package org.privilio.beesport.feeds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.privilio.beesport.base.d.StorageDomain;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The composer publishes its text and a picked photo: the draft is kept while the photo uploads
 * and the feed is sent, then dropped, and the user's feeds show the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeePhotoFeedPublishActivityTest {

    @Test
    public void publishTextAndAPickedPhoto() throws Exception {
        long userId = FeedScreens.appWithUser();
        UrlDispatcher.open(PageRouter.Page.WRITEFEED.getPath() + "?topic=" + "夜跑" + "&sync=true");
        Activity composer = FeedScreens.startNext();
        EditText text = (EditText) composer.findViewById(R.id.bee_feed_publish_content);
        text.append("十公里");
        assertEquals("#夜跑#十公里", text.getText().toString());

        // the user picks a photo (the picker's screens are the picker's own)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.PHOTO_PICKER);
        composer.findViewById(R.id.bee_photo_feed_add_photo_baseview).performClick();
        Intent picker = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "run.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picker_result", new ArrayList<>(List.of(photo.getPath()))));
        assertEquals(View.VISIBLE, composer.findViewById(R.id.photo_feed_recyclerview).getVisibility());

        composer.findViewById(R.id.toolbar_right_action).performClick();
        Activity mine = FeedScreens.startNext();
        assertTrue(composer.isFinishing());
        View row = FeedScreens.rowWith(mine, "#夜跑#十公里");
        assertEquals(View.VISIBLE, row.findViewById(R.id.bee_feeds_image_layout).getVisibility());
        assertNull(BeeSportDataStore.getCachedStringForUser(StorageDomain.STATE, userId, "user_feed_draft_cache"));
    }
}
