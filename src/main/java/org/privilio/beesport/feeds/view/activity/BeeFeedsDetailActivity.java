/*
 * Shows one feed's detail: a CommentListFragment for the feed id from the intent fills the
 * container, and a comment bar sits below it. The right toolbar icon opens a delete menu when the
 * current user owns the feed and a report menu otherwise. The owner id and the bar's counts arrive
 * later through updateCommentBar. updateCommentCount refreshes the comment total on its own.
 */
package org.privilio.beesport.feeds.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.fragment.BaseFragment;
import org.privilio.beesport.feeds.action.CommentActions;
import org.privilio.beesport.feeds.view.feedlist.CommentListFragment;
import org.privilio.beesport.item.view.BeeCommentTableBar;

public class BeeFeedsDetailActivity extends BaseToolbarActivity {

    /**
     * Stays 0 when the "feedId" extra is missing or not a long; the bar, the fragment and the
     * menus all receive this value.
     */
    private long feedId;

    private BeeCommentTableBar commentBar;
    /**
     * Stays 0 until updateCommentBar is called. Before that, the delete menu shows only for a
     * current user whose id is 0.
     */
    private long ownerId;

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_feeds_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarHelper.setTitle("动态详情");
        toolbarHelper.setRightIcon(R.mipmap.bee_icon_points);

        contentView.setBackgroundResource(R.color.colorExploreDetailBackground);
        String feedIdStr = getIntent().getStringExtra("feedId");
        if (NumberUtil.isLong(feedIdStr)) {
            feedId = Long.parseLong(feedIdStr);
        }

        commentBar = (BeeCommentTableBar) findViewById(R.id.bee_feed_detail_table_bar);
        commentBar.setFeedId(feedId);
        // Sets the bar's single-comment-page flag to true for this screen.
        commentBar.setGotoSingleCommentPage(true);
        BaseFragment pageContent = CommentListFragment.create(CommentListFragment.class, feedId);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.bee_feeds_detail_base_layout, pageContent);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

    }

    @Override
    protected void onRightActionClick() {
        CommentActions actions = ManagerBus.getManager(CommentActions.class);
        if (actions != null) {
            // The owner check compares the current user's id with ownerId; a match offers delete,
            // any other user gets report.
            if (BeeUserManager.getCurrentUser().getUserId() == ownerId) {
                actions.showDeleteMenu(BeeFeedsDetailActivity.this, feedId);
            } else {
                actions.showReportMenu(BeeFeedsDetailActivity.this, feedId);
            }
        }
    }

    /**
     * Stores the owner for the right-action menu and pushes all three counts and the thumbed state
     * to the bar in one call.
     */
    public void updateCommentBar(long ownerId, long commentCount, long thumbCount, boolean thumbed) {
        this.ownerId = ownerId;
        commentBar.updateCounts(commentCount, thumbCount, thumbed);
    }

    public void updateCommentCount(long totalComments) {
        commentBar.setCommentCount(totalComments);
    }

}
