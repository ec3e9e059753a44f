/*
 * Follows one feed row of the LATEST list to its publisher. One user publishes a feed with a
 * picture, the test logs in again so the viewer is someone else, then opens the list route and
 * scrolls to the row with the unique content. From that row it checks the follow button's change,
 * the avatar's person page with the publisher's id, the picture viewer with the picture URL, and
 * the 复制内容 menu entry that puts the content on the clipboard.
 */
package org.privilio.beesport.feeds.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.privilio.beesport.feeds.FeedScreens;
import org.privilio.beesport.my.view.activity.BeePersonHomeActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From another user's feed in a list: follow them, open their page from the avatar, the picture in
 * the viewer, and copy the text with a long press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FeedItemHolderTest {

    @Test
    public void fromAFeedToItsPublisher() throws Exception {
        long publisher = FeedScreens.appWithUser();
        // nanoTime makes the content unique, so rowWith finds this feed and not an older one with
        // the same text.
        String content = "湖边十公里 " + System.nanoTime();
        String picture = BackendStandIn.start().url() + "/lake.jpg";
        FeedScreens.publish(content, null, picture);
        TestUsers.login();
        // UrlDispatcher only asks for the screen; startNext builds it from the intent it started.
        UrlDispatcher.open(PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=latest&type=LATEST");
        Activity latest = FeedScreens.startNext();
        View row = FeedScreens.rowWith(latest, content);

        Button follow = (Button) row.findViewById(R.id.bee_feeds_follow_button);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The text turns to 已关注 only after the follow call answers, so the test waits for it.
        TestUsers.waitFor(() -> "已关注".contentEquals(follow.getText()));

        row.findViewById(R.id.bee_feeds_avatar_baseview).performClick();
        Intent page = next();
        assertEquals(BeePersonHomeActivity.class.getName(), page.getComponent().getClassName());
        // The publisher's id goes out as a string extra named uid.
        assertEquals(String.valueOf(publisher), page.getStringExtra("uid"));

        row.findViewById(R.id.bee_feeds_image).performClick();
        Intent viewer = next();
        assertEquals(BeePreviewImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the feed's one picture as its whole image list.
        assertEquals(List.of(picture), viewer.getStringArrayListExtra("images"));

        // The long press opens a menu dialog, which tap searches before the screen.
        row.performLongClick();
        FeedScreens.tap(latest, "复制内容");
        ClipboardManager clipboard = (ClipboardManager) latest.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call yields the
     * next start only once.
     */
    private static Intent next() throws Exception {
        return TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
