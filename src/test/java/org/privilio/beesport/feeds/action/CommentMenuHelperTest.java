/*
 * Checks what CommentMenuHelper puts on the clipboard from a comment's menu: the dialog is shown
 * for a comment, its 复制 entry is clicked, and the clip is read back. Only a leading reply tag that
 * names the comment's own source nick is dropped; a tag for another nick, or one that does not
 * start the text, is kept.
 */
package org.privilio.beesport.feeds.action;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.feeds.model.BeeCommentMenuModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentMenuHelperTest {

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, whether or
     * not it is shown; returns null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every call opens a new dialog, and getLatestDialog picks that one; the publisher id and the
     * nick bee stay fixed, so only the content changes between cases.
     */
    private static String copy(CommentMenuHelper helper, Activity activity, String content) {
        BeeCommentMenuModel comment = new BeeCommentMenuModel();
        comment.setPubliherUserId(34L);
        comment.setSourceNick("bee");
        comment.setContent(content);
        helper.show(activity, comment);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copyDropsTheReplyTagOfTheCommentShown() {
        // The test runs under a plain Application, so the app's config is set up by hand before
        // the helper is used.
        AppConfig.setup(new BeeApplicationLike(RuntimeEnvironment.getApplication()), "test", 1, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentMenuHelper helper = new CommentMenuHelper();

        // 回复@bee: at the start names this comment's nick bee and is dropped; the same tag naming
        // ant, or placed after other text, stays.
        assertEquals("加油", copy(helper, activity, "回复@bee:加油"));
        assertEquals("回复@ant:加油", copy(helper, activity, "回复@ant:加油"));
        assertEquals("收到回复@bee:好", copy(helper, activity, "收到回复@bee:好"));
    }
}
