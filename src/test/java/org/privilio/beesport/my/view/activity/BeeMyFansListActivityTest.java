/*
 * Checks the fans list's paging against the backend. It first opens the list for a user nobody
 * follows. Then 21 other sign-ins follow that user through MyApi, and the test signs back in with
 * the saved phone. The second page comes only when the list is scrolled to its last loaded row.
 */
package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.privilio.beesport.TestUsers.waitFor;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiFollowParamModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeMyFansListActivityTest {

    /**
     * The fans list (bee://my/follows) comes a page (20) at a time: scrolled to its end, it loads
     * the next page; a user nobody follows gets the empty list's text.
     */
    @Test
    public void fansListLoadsTheNextPageAtItsEndAndSaysWhenThereAreNone() throws Exception {
        TestUsers.startApp();
        final long me = TestUsers.login();
        // Kept so that login(myPhone) can return to this same user after the others have signed
        // in.
        String myPhone = BeeUserManager.getCurrentUser().getPhone();
        // Opened before anyone follows, so the list is empty and shows its empty text.
        final BeeMyFansListActivity nobody = TestUsers.open(PageRouter.Page.FOLLOWS.getPath(), BeeMyFansListActivity.class);
        waitFor(() -> AppLauncher.visibleTexts(nobody).contains("咦，还没有人发现你哦！"));

        // 21 follows: one more than a page of 20, so the second page holds exactly one row.
        for (int i = 0; i < 21; i++) {
            // Each pass signs in with TestUsers.login() and follows me as that user, waiting for
            // the follow to complete.
            TestUsers.login();
            BeeApiFollowParamModel params = new BeeApiFollowParamModel();
            params.setTargetId(me);
            TestSubscriber<BeeApiEmptyResultModel> follow = new TestSubscriber<>();
            ManagerBus.getManager(MyApi.class).followUser(follow, params);
            waitFor(() -> follow.getCompletions());
        }
        // Back as me, so the list opened below is my fans.
        TestUsers.login(myPhone);

        BeeMyFansListActivity fans = TestUsers.open(PageRouter.Page.FOLLOWS.getPath(), BeeMyFansListActivity.class);
        assertEquals("我的粉丝", fans.getPageName());
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.bee_common_recyclerview);
        // The first load stops at one page of 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the last loaded row, index 19, triggers the next page; 20 + 1 = 21 rows.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }
}
