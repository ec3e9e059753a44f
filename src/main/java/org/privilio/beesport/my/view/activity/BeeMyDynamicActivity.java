/*
 * Hosts the user's own feed list by turning the "haveCacheFeed" string extra into a boolean
 * argument and placing a FeedListFragment2 into the layout container with a fade transition.
 */
package org.privilio.beesport.my.view.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import org.privilio.beesport.R;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.feeds.view.feedlist.FeedListFragment2;

public class BeeMyDynamicActivity extends BaseToolbarActivity {

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_my_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "我的动态";
        Bundle b = new Bundle();
        // Only the exact string "true" counts, so a missing extra or a boolean extra gives false.
        boolean haveCacheFeed = "true".equals(getIntent().getStringExtra("haveCacheFeed"));
        b.putBoolean("haveCacheFeed", haveCacheFeed);
        Fragment fragment = FeedListFragment2.create(FeedListFragment2.class, null);
        if (fragment != null) {
            fragment.setArguments(b);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        ft.replace(R.id.bee_feeds_list_fragment_layout, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }
}
