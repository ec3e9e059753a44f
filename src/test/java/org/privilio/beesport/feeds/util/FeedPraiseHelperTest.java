/*
 * Checks FeedPraiseHelper.updatePraiseState on feed models built by feed() from a praised flag, a
 * count and the ids of the praising users. The current user's id is set to ME before each test and
 * set back afterwards. The cases cover praising, a repeated praise, unpraising, and a count that
 * is already zero.
 */
package org.privilio.beesport.feeds.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseItemResultModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedPraiseHelperTest {

    private static final long ME = 100L;
    /**
     * Holds the real current user id so tearDown can put it back for other tests.
     */
    private long savedUserId;

    @Before
    public void setUp() {
        AppConfig.setup(new BeeApplicationLike(RuntimeEnvironment.getApplication()), "test", 1, false);
        savedUserId = BeeUserManager.getCurrentUser().getUserId();
        // The helper recognises the current user by this id, so ME stands for this user in the
        // lists below.
        BeeUserManager.getCurrentUser().setUserId(ME);
    }

    @After
    public void tearDown() {
        BeeUserManager.getCurrentUser().setUserId(savedUserId);
    }

    private static BeeApiFeedItemResultModel feed(boolean praised, long count, long... userIds) {
        BeeApiFeedItemResultModel feed = new BeeApiFeedItemResultModel();
        feed.setHasPraised(praised);
        feed.setPraiseCount(count);
        List<BeeApiPraiseItemResultModel> users = new ArrayList<>();
        for (long id : userIds) {
            users.add(new BeeApiPraiseItemResultModel(id, "u" + id, null));
        }
        feed.setPraiseUsers(users);
        return feed;
    }

    private static List<Long> ids(BeeApiFeedItemResultModel feed) {
        List<Long> ids = new ArrayList<>();
        for (BeeApiPraiseItemResultModel user : feed.getPraiseUsers()) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    @Test
    public void praiseShowsMeFirstAndAtMostFiveUsersAndCountsOnlyOnAChange() {
        // Seven praisers with a count of 7: praising puts ME first and cuts the list to five, so 1
        // to 4 remain after ME, and the count becomes 8.
        BeeApiFeedItemResultModel feed = feed(false, 7, 1, 2, 3, 4, 5, 6, 7);

        FeedPraiseHelper.updatePraiseState(feed, true);
        assertTrue(feed.isHasPraised());
        assertEquals(8, feed.getPraiseCount());
        assertEquals(List.of(ME, 1L, 2L, 3L, 4L), ids(feed));

        // Praising again when the feed is already praised changes neither the count nor the list.
        FeedPraiseHelper.updatePraiseState(feed, true);
        assertEquals(8, feed.getPraiseCount());
        assertEquals(5, feed.getPraiseUsers().size());

        // Unpraising removes ME, which leaves 1 to 4, and the count goes back to 7.
        FeedPraiseHelper.updatePraiseState(feed, false);
        assertFalse(feed.isHasPraised());
        assertEquals(7, feed.getPraiseCount());
        assertEquals(List.of(1L, 2L, 3L, 4L), ids(feed));
    }

    @Test
    public void unpraiseRemovesEveryEntryOfMineAndCountStaysAtLeastZero() {
        // A count of 0 with ME listed twice: unpraising removes both entries, and the count stays
        // at 0 instead of going to -1.
        BeeApiFeedItemResultModel feed = feed(true, 0, ME, 5, ME);

        FeedPraiseHelper.updatePraiseState(feed, false);

        assertEquals(0, feed.getPraiseCount());
        assertEquals(List.of(5L), ids(feed));
    }
}
