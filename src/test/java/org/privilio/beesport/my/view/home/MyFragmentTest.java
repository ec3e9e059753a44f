/*
 * Tests the home screen's own tab. It is checked first as a guest, then as a logged-in user with
 * one follow set up through the API. A second test checks that each entry on the tab starts the
 * expected activity. The tab is reached by clicking the parent of its title view, and its fragment
 * is found by the tag "my". words walks the tab's view tree, so texts scrolled out of the window
 * are checked as well as visible ones.
 */
package org.privilio.beesport.my.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.group.view.activity.BeeMyGroupListActivity;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiFollowParamModel;
import org.privilio.beesport.my.view.activity.BeeAccountBindActivity;
import org.privilio.beesport.my.view.activity.BeeAlbumsPreviewImageActivity;
import org.privilio.beesport.my.view.activity.BeeMyFansListActivity;
import org.privilio.beesport.my.view.activity.BeeMyInforActivity;
import org.privilio.beesport.my.view.activity.BeeMyMsgListActivity;
import org.privilio.beesport.my.view.activity.BeeMySportInfoActivity;
import org.privilio.beesport.my.view.activity.BeeMySysConfigActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MyFragmentTest {

    /**
     * The "我的" tab: a guest sees the placeholder; after a login the tab shows the user's name,
     * follow and fan counts and sport summary from the backend.
     */
    @Test
    public void guestSeesPlaceholderThenTheLoggedInUsersSummary() throws Exception {
        Activity home = TestUsers.startApp();
        if (BeeUserManager.getCurrentUser().isLogined()) {
            BeeUserManager.clearLoginState(); // a user left by an earlier test in this JVM
        }
        ((View) home.findViewById(R.id.tabbar_title_my).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLauncher.visibleTexts(home).containsAll(List.of("未登录", "--")));

        // The first login creates the user to be followed; the second becomes the current user,
        // who follows the first, so the tab should show 1 following and 0 fans.
        long followed = TestUsers.login();
        TestUsers.login();
        TestSubscriber<BeeApiEmptyResultModel> follow = new TestSubscriber<>();
        BeeApiFollowParamModel params = new BeeApiFollowParamModel();
        params.setTargetId(followed);
        ManagerBus.getManager(MyApi.class).followUser(follow, params);
        waitFor(() -> follow.getCompletions());
        home.getFragmentManager().findFragmentByTag("my").onResume(); // the user comes back to the tab

        String nick = "蜂友" + BeeUserManager.getCurrentUser().getPhone().substring(7);
        // Waiting on the following count makes sure the reloaded data has arrived before the other
        // fields are read.
        waitFor(() -> "1".equals(text(home, R.id.bee_my_following_textview)));
        assertEquals(nick, text(home, R.id.nick_textview));
        assertEquals("0", text(home, R.id.bee_my_followed_textview));
        // A new user has no runs, so the times read 0 and the distance reads 0.0.
        assertEquals("0", text(home, R.id.bee_my_sport_times_textview));
        assertEquals("0.0", text(home, R.id.bee_my_sport_distance_textview));
    }

    /**
     * The tab opens at its top, with the head shown, and each row says what it is; each entry
     * opens its page: follows, fans, groups, albums, my own home, profile, accounts, settings,
     * messages, and the rows the server gives (my sport records and achievements).
     */
    @Test
    public void eachEntryOpensItsPage() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone, used by touch
        Activity home = TestUsers.startApp();
        TestUsers.login();
        String nick = "蜂友" + BeeUserManager.getCurrentUser().getPhone().substring(7);
        ((View) home.findViewById(R.id.tabbar_title_my).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Lookups go through the tab's root view, so each id found belongs to this tab and not to
        // another fragment that uses the same id.
        View tab = home.getFragmentManager().findFragmentByTag("my").getView();
        // words counts rows below the fold too, while visibleTexts is used next only to check that
        // the name at the head is on screen.
        waitFor(() -> words(tab).containsAll(List.of(nick, "我的运动")));
        assertTrue(AppLauncher.visibleTexts(home).contains(nick)); // the head, shown at the top
        assertTrue(words(tab).containsAll(List.of("关注", "粉丝", "累计距离(公里)", "累计次数", "我的关注", "我的收藏",
                "我的订单", "我的主页", "我的相册", "我的群组", "账号绑定", "设置")));
        // LinkedHashMap keeps insertion order, so the entries are clicked in the order listed;
        // following and fans both open the fans list activity.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.bee_my_following_baseview, BeeMyFansListActivity.class);
        entries.put(R.id.bee_my_followed_baseview, BeeMyFansListActivity.class);
        entries.put(R.id.bee_my_group_view, BeeMyGroupListActivity.class);
        entries.put(R.id.bee_my_album_view, BeeAlbumsPreviewImageActivity.class);
        entries.put(R.id.avatar_relative_layout, BeeMyInforActivity.class);
        entries.put(R.id.bee_my_account_baseview, BeeAccountBindActivity.class);
        entries.put(R.id.bee_my_sysconfig_layout, BeeMySysConfigActivity.class);
        entries.put(R.id.toolbar_right_action, BeeMyMsgListActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            // After each click, AppLauncher.follow gives the activity that was started, and its
            // class must match the one mapped to that view.
            tab.findViewById(entry.getKey()).performClick();
            assertEquals(entry.getValue(), new AppLauncher().follow().getClass());
        }
        // The home-page entry is checked by its content rather than its class: the page opened
        // must show the user's own nick.
        tab.findViewById(R.id.bee_my_home_page_view).performClick();
        Activity mine = new AppLauncher().follow();
        waitFor(() -> AppLauncher.visibleTexts(mine).contains(nick));

        ListView rows = (ListView) tab.findViewById(R.id.bee_my_dynamic_listview);
        // Row 0 of the list the server fills is clicked by position, with no view and id 0; it
        // must open the sport info page showing the record texts.
        rows.performItemClick(null, 0, 0);
        Activity sport = new AppLauncher().follow();
        assertEquals(BeeMySportInfoActivity.class, sport.getClass());
        waitFor(() -> AppLauncher.visibleTexts(sport).containsAll(List.of("累计次数", "首次跑步")));
    }

    /** The words of the shown texts in the view, those scrolled out of the window too. */
    private static List<String> words(View view) {
        // Collects texts depth first, parent before children. A TextView counts when isShown,
        // which needs it and every ancestor to be visible, whatever the scroll position.
        List<String> words = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            words.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a view that is not a group skips the
        // loop and adds only itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words.addAll(words(((ViewGroup) view).getChildAt(i)));
        }
        return words;
    }

    /**
     * Reads the TextView with that id anywhere in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
