/*
 * Tests the messages screen in two ways. The first feeds hand-made rows straight into the activity
 * and checks that marking all read notifies only the unread rows. The second works against the
 * backend: three new users each follow a first user through the API, then the first user logs back
 * in and drives the screen. It checks the read flags both in the rows and on the server, using
 * readFlags. Both tests mark everything read through onRightActionClick.
 */
package org.privilio.beesport.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplication;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.event.BeeAppEventSetupEnvironEnd;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiFollowParamModel;
import org.privilio.beesport.my.model.BeeApiMsgListItemResultModel;
import org.privilio.beesport.my.model.BeeApiMsgListParamModel;
import org.privilio.beesport.my.model.BeeApiMsgListResultModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeMyMsgListActivityTest {

    @Test
    public void markAllReadChangesAndNotifiesOnlyTheUnreadRows() {
        // The app config is set up by hand instead of starting the app, so this test runs under
        // the plain Application from the class's @Config. The setup-end event is then delivered by
        // calling the BeeApplicationLike handler directly.
        Application app = RuntimeEnvironment.getApplication();
        BeeApplicationLike like = new BeeApplicationLike(app);
        AppConfig.setup(like, "test", 1, false);
        like.onEventMainThread(new BeeAppEventSetupEnvironEnd());
        // created only, with rows made here: no user is needed
        BeeMyMsgListActivity activity = Robolectric.buildActivity(BeeMyMsgListActivity.class).create().get();
        List<BeeApiMsgListItemResultModel> msgs = new ArrayList<>();
        // Four rows with read flags true, false, true, false put the unread ones at positions 1
        // and 3, the list the assertion below expects.
        for (boolean read : new boolean[]{true, false, true, false}) {
            BeeApiMsgListItemResultModel msg = new BeeApiMsgListItemResultModel();
            msg.setRead(read);
            msgs.add(msg);
        }
        // The rows are loaded before the observer is registered, so changes from this first load
        // are not recorded in changed.
        activity.onDataLoaded(new BeeBaseRecyclerViewEventWrapperData<>(true, activity,
                new BeeRecyclerViewWrapperModel<>(msgs, null)));
        // Records each position the adapter reports as changed. A range with start 1 and count 1
        // adds just 1, while start 1 with count 3 would add 1, 2 and 3 and fail the assertion.
        final List<Integer> changed = new ArrayList<>();
        ((RecyclerView) activity.findViewById(R.id.bee_common_recyclerview)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        for (int i = 0; i < itemCount; i++) {
                            changed.add(positionStart + i);
                        }
                    }

                    // A change notified with a payload is routed to the plain handler, so it is
                    // recorded the same way.
                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                        onItemRangeChanged(positionStart, itemCount);
                    }
                });

        // Only the two unread rows may be notified, in the order 1 then 3. A whole-list
        // notifyDataSetChanged goes to onChanged, which is not overridden, so it would leave
        // changed empty and fail the test.
        activity.onRightActionClick();

        assertEquals(List.of(1, 3), changed);
        // Every row, including those that were already read, must end up read.
        for (BeeApiMsgListItemResultModel msg : msgs) {
            assertTrue(msg.isRead());
        }
    }

    /**
     * The messages page (bee://my/msg) lists the notices the backend left for the user, newest
     * first; a tapped unread one is marked read on the server and loses its dot, "全部已读" marks
     * the rest.
     */
    @Test
    @Config(application = BeeApplication.class)
    public void noticesAreListedAndMarkedReadOneByOneOrAll() throws Exception {
        TestUsers.startApp();
        // login returns the new user's id, which each follower below then follows; the phone is
        // kept so the same account can be logged into again.
        long me = TestUsers.login();
        String myPhone = BeeUserManager.getCurrentUser().getPhone();
        // Each pass logs in a new user who follows me, giving three follow notices in all.
        for (int i = 0; i < 3; i++) {
            TestUsers.login();
            follow(me);
        }
        TestUsers.login(myPhone);

        // Opens the page by its route path, as a link would, and gets back the activity of the
        // expected type.
        final BeeMyMsgListActivity screen = TestUsers.open(PageRouter.Page.MSG.getPath(), BeeMyMsgListActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.bee_common_recyclerview);
        // Waits until the three notices are bound as rows; each must start with its unread image
        // visible.
        waitFor(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(text(list.getChildAt(i), R.id.bee_msg_content_textview).endsWith(" 关注了你"));
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.bee_msg_read_imageview).getVisibility());
        }

        // Tapping the middle row marks only that notice read: the server's flags, newest first,
        // become false, true, false, and that row's image turns INVISIBLE.
        list.getChildAt(1).performClick();
        waitFor(() -> list.getChildAt(1).findViewById(R.id.bee_msg_read_imageview).getVisibility() == View.INVISIBLE);
        assertEquals(List.of(false, true, false), readFlags());

        // The wait ends only once no flag on the server is false; then the last row's image must
        // be hidden too.
        screen.onRightActionClick();
        waitFor(() -> !readFlags().contains(false));
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.bee_msg_read_imageview).getVisibility());
    }

    /**
     * Follows userId as the currently logged-in user and returns once the subscriber has seen the
     * call complete.
     */
    private static void follow(long userId) throws Exception {
        BeeApiFollowParamModel params = new BeeApiFollowParamModel();
        params.setTargetId(userId);
        TestSubscriber<BeeApiEmptyResultModel> follow = new TestSubscriber<>();
        ManagerBus.getManager(MyApi.class).followUser(follow, params);
        waitFor(() -> follow.getCompletions());
    }

    /** The read flags of the user's notices as the server has them, newest first. */
    private static List<Boolean> readFlags() throws Exception {
        TestSubscriber<BeeApiMsgListResultModel> msgs = new TestSubscriber<>();
        // Requests the list with a fresh param model and keeps only the first emitted result, so
        // the flags come in the server's order.
        ManagerBus.getManager(MyApi.class).getMsgList(msgs, new BeeApiMsgListParamModel());
        waitFor(() -> msgs.getCompletions());
        List<Boolean> flags = new ArrayList<>();
        for (BeeApiMsgListItemResultModel msg : msgs.getOnNextEvents().get(0).getMsgs()) {
            flags.add(msg.isRead());
        }
        return flags;
    }

    /**
     * Reads the text of the TextView with that id inside one row; a missing view or one that is
     * not a TextView makes the lookup throw.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
