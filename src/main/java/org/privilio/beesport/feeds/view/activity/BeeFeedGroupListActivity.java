/*
 * Hosts a FeedTabFragment under a toolbar whose title comes from the "title" intent extra. The
 * fragment is created from the activity's whole intent, so it receives the same extras. It
 * replaces the layout container with a fade transition. No login is needed to open this screen.
 */
package org.privilio.beesport.feeds.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.fragment.BaseFragment;
import org.privilio.beesport.feeds.view.feedlist.FeedTabFragment;

public class BeeFeedGroupListActivity extends BaseToolbarActivity {

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_feeds_group;
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView.setBackgroundResource(R.color.colorExploreDetailBackground);
        toolbarHelper.setTitle(getIntent().getStringExtra("title"));
        // Passing the intent, not single values, forwards every extra to the fragment.
        BaseFragment pageContent = FeedTabFragment.create(FeedTabFragment.class, getIntent());
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Replace, not add, keeps at most one fragment in the container when onCreate runs again.
        fragmentTransaction.replace(R.id.bee_feeds_group_base_layout, pageContent);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }
}
