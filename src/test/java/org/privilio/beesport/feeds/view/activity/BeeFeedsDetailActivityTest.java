/*
 * Drives the feed detail screen end to end under Robolectric. Setup logs in a user and publishes a
 * feed whose text is time-stamped so its row is unique. It then opens the latest list through
 * UrlDispatcher, taps that row and waits for the detail. Each test acts on the detail and checks
 * both the detail and, through listed, the count on the feed's row in the latest list, which stays
 * open behind it. FeedScreens.startNext is called right after each action that starts a screen, to
 * take that screen.
 */
package org.privilio.beesport.feeds.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.FeedScreens;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/**
 * A feed of the latest list opened on its detail, where its publisher praises it and takes the
 * praise back, writes a comment and deletes it, and deletes the feed; another user replies to the
 * comment, praises and reports it. The counts show on the detail and on the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeFeedsDetailActivityTest {

    private String content;
    private long feedId;
    private Activity latest;
    private Activity detail;

    @Before
    public void openFromTheLatestFeeds() throws Exception {
        FeedScreens.appWithUser();
        // nanoTime makes the text differ from run to run, so rowWith matches this feed only.
        content = "晨跑 " + System.nanoTime();
        feedId = FeedScreens.publish(content, "晨跑").getFeedId();
        UrlDispatcher.open(PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=latest&type=LATEST");
        latest = FeedScreens.startNext();
        FeedScreens.rowWith(latest, content).performClick();
        detail = FeedScreens.startNext();
        // Waiting for the title, the text and the no-praise line means every test starts on a
        // loaded detail with zero praises.
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(detail).containsAll(java.util.List.of("动态详情", content, "还没有人赞过")));
    }

    @Test
    public void praiseThenTakeItBack() throws Exception {
        // The praise hot view is a group whose child at index 1 is its count text.
        TextView count = (TextView) ((ViewGroup) detail.findViewById(R.id.bee_feeds_list_praise_hotview)).getChildAt(1);
        detail.findViewById(R.id.bee_feeds_list_praise_hotview).performClick();
        // The count changes only after the praise round-trip, hence the wait.
        TestUsers.waitFor(() -> "1".contentEquals(count.getText()));
        String nick = BeeUserManager.getCurrentUser().getNickname();
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(detail).contains(nick + " 等1人赞过"));
        // The row in the latest list shows the new count without being reopened.
        assertEquals("1", listed(R.id.bee_feeds_list_praise_hotview));
        // Tapping the praise summary opens the praisers' screen, which must name the current user.
        FeedScreens.tap(detail, nick + " 等1人赞过");
        Activity praisers = FeedScreens.startNext();
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(praisers).contains(nick));

        // A second click on the same view takes the praise back: the count returns to 0 and the
        // no-praise line shows again.
        detail.findViewById(R.id.bee_feeds_list_praise_hotview).performClick();
        TestUsers.waitFor(() -> "0".contentEquals(count.getText()) && AppLauncher.visibleTexts(detail).contains("还没有人赞过"));
        assertEquals("0", listed(R.id.bee_feeds_list_praise_hotview));
    }

    @Test
    public void aLinkWithIsGotoCommentOpensOnTheComments() throws Exception {
        // A comment is written first so the comments section has a row for the link to land on.
        write(detail.findViewById(R.id.bee_feeds_list_comment_hotview), "看评论");
        // Opens the same feed by deep link with isGotoComment=true, in a new detail screen.
        UrlDispatcher.open(PageRouter.Page.USERFEED.getPath() + "?feedId=" + feedId + "&isGotoComment=true");
        Activity linked = FeedScreens.startNext();
        android.support.v7.widget.LinearLayoutManager rows = (android.support.v7.widget.LinearLayoutManager)
                ((android.support.v7.widget.RecyclerView) linked.findViewById(R.id.bee_common_recyclerview)).getLayoutManager();
        // the feed itself is scrolled past: the praisers come first, then the comments
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(linked).contains("看评论") && rows.findFirstCompletelyVisibleItemPosition() == 1);
    }

    @Test
    public void writeACommentThenDeleteIt() throws Exception {
        // Checking "（0）" first means the "（1）" below comes from this comment alone.
        TestUsers.waitFor(() -> AppLauncher.visibleTexts(detail).contains("全部评论（0）"));
        write(detail.findViewById(R.id.bee_feeds_list_comment_hotview), "跑得真快");
        View comment = FeedScreens.rowWith(detail, "跑得真快");
        assertTrue(AppLauncher.visibleTexts(detail).contains("全部评论（1）"));
        assertEquals("1", listed(R.id.bee_feeds_list_comment_hotview));

        // A long click on the comment opens its menu, where the author finds delete.
        comment.performLongClick();
        FeedScreens.tap(detail, "删除");
        TestUsers.waitFor(() -> !AppLauncher.visibleTexts(detail).contains("跑得真快"));
        assertEquals("0", listed(R.id.bee_feeds_list_comment_hotview));
    }

    @Test
    public void aBlankCommentIsRefused() throws Exception {
        // The composer is opened by hand rather than through write, because write waits for the
        // screen to finish, and a refused comment never does.
        detail.findViewById(R.id.bee_feeds_list_comment_hotview).performClick();
        Activity write = FeedScreens.startNext();
        ((EditText) write.findViewById(R.id.bee_comment_add_textview)).setText("  ");
        write.findViewById(R.id.toolbar_right_action).performClick();
        // The refusal comes as a dialog, so the wait is for a showing dialog and not a toast.
        TestUsers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("评论内容不能为空", texts(ShadowDialog.getLatestDialog()));
        assertFalse(write.isFinishing());
        // Nothing was sent, so the row's comment count stays at 0.
        assertEquals("0", listed(R.id.bee_feeds_list_comment_hotview));
    }

    @Test
    public void anotherUserRepliesToACommentPraisesAndReportsIt() throws Exception {
        // Read before switching users, because the reply text names the comment's author.
        String owner = BeeUserManager.getCurrentUser().getNickname();
        write(detail.findViewById(R.id.bee_feeds_list_comment_hotview), "加油");
        // From here on, the current user is the one logged in now; the detail screen stays open.
        TestUsers.login();

        FeedScreens.rowWith(detail, "加油").performLongClick();
        FeedScreens.tap(detail, "回复");
        // The null opener tells write that the menu's reply already started the comment screen, so
        // it only takes it.
        write(null, "谢谢");
        // A reply is shown as "回复@", the author's nickname, a colon, then the text; rowWith must
        // find that line.
        FeedScreens.rowWith(detail, "回复@" + owner + ":谢谢");

        View comment = FeedScreens.rowWith(detail, "加油");
        // a quick second tap, before the server answers the first, praises it once
        synchronized (BackendStandIn.start()) {
            comment.findViewById(R.id.bee_comment_list_praise_hotview).performClick();
            comment.findViewById(R.id.bee_comment_list_praise_hotview).performClick();
        }
        // The count settles at 1, not 2, after the two quick taps.
        TestUsers.waitFor(() -> "1".contentEquals(((TextView) comment.findViewById(R.id.bee_comment_list_praise_count_textview)).getText()));

        comment.performLongClick();
        FeedScreens.tap(detail, "举报");
        FeedScreens.tap(detail, "确定");
        // The report is confirmed by a toast.
        TestUsers.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reporting leaves the praise count as it was.
        assertEquals("1", ((TextView) comment.findViewById(R.id.bee_comment_list_praise_count_textview)).getText().toString());
    }

    /** Taps the view that opens the comment screen (none: it is opening), writes the text and sends it. */
    private void write(View opener, String text) throws Exception {
        // A null opener is for callers whose own tap already started the comment screen.
        if (opener != null) {
            opener.performClick();
        }
        Activity write = FeedScreens.startNext();
        ((EditText) write.findViewById(R.id.bee_comment_add_textview)).setText(text);
        write.findViewById(R.id.toolbar_right_action).performClick();
        // Returns once the comment screen is finishing, which is how a sent comment shows.
        TestUsers.waitFor(() -> write.isFinishing());
    }

    /** A count of the feed's row in the list the detail was opened from (the praise's is beside its icon). */
    private String listed(int id) throws Exception {
        // The row is taken from the latest list, not from the detail.
        View count = FeedScreens.rowWith(latest, content).findViewById(id);
        // The comment count view is itself a TextView; the praise one is a group with the count at
        // child 1, which is read instead.
        return ((TextView) (count instanceof TextView ? count : ((ViewGroup) count).getChildAt(1))).getText().toString();
    }

    private static String texts(android.app.Dialog dialog) {
        // Reads the text of the dialog's message view.
        return String.valueOf(((TextView) dialog.findViewById(R.id.bee_common_dialog_message_textview)).getText());
    }

    @Test
    public void deleteOwnFeed() throws Exception {
        // On the detail, the toolbar's right action opens the feed's own menu.
        detail.findViewById(R.id.toolbar_right_action).performClick();
        FeedScreens.tap(detail, "删除");
        FeedScreens.tap(detail, "确定");
        // Confirming the delete closes the detail.
        TestUsers.waitFor(() -> detail.isFinishing());
        // the list it was opened from drops it
        TestUsers.waitFor(() -> !AppLauncher.visibleTexts(latest).contains(content));
    }
}
