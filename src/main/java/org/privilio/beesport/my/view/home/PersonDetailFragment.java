/*
 * Requests another user's feeds a page at a time and shows them in a list whose adapter methods
 * are native. The user id comes from the activity's "uid" extra, and each request goes through
 * FeedApi with an ErrorSubscriber whose result methods are also native. Loading starts in
 * onResume, after a login event, and when tab 1 is selected; the last two reset the load state
 * first. Other tabs only redraw the list. bindArguments keeps a home-page model and also resets
 * loading.
 */
package org.privilio.beesport.my.view.home;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.ErrorSubscriber;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryOtherParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;
import org.privilio.beesport.feeds.view.feedlist.BaseFeedListFragment;
import org.privilio.beesport.my.holder.PersonHomeHeaderHolder;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;

public class PersonDetailFragment extends BaseFeedListFragment<BeeApiFeedItemResultModel>
        implements PersonHomeHeaderHolder.Listener {

    /**
     * Stays 0 when the "uid" extra fails NumberUtil.isLong, and 0 is then sent as the user id of
     * every feed query.
     */
    private long userId;
    private InfoListAdapter infoListAdapter;
    /**
     * Starts at 1, the tab whose selection resets and reloads the feeds; onSelected replaces it
     * with each selected tab.
     */
    private int tabIndex = 1;
    private BeeApiPersonHomePageModel homePage;

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        toolbarHelper.setBackVisible(true);
        String uid = getActivity().getIntent().getStringExtra("uid");
        if (NumberUtil.isLong(uid)) {
            userId = Long.parseLong(uid);
        }

        // Paging starts at page 1 and pull-to-refresh is off, so loads come only from onResume,
        // tab 1 selection and login.
        setInitialPage(1);
        setRefreshEnabled(false);
    }

    @Override
    protected void bindArguments(Object m) {
        // An argument of any other type is ignored, keeping the previous model and the current
        // load state.
        if (m instanceof BeeApiPersonHomePageModel) {
            homePage = (BeeApiPersonHomePageModel) m;
            resetLoadState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfNeeded();
    }

    @Override
    protected void requestPage(boolean reset, String nextCursor) {
        BeeApiFeedsQueryOtherParamModel model = new BeeApiFeedsQueryOtherParamModel();
        model.setUserId(userId);
        // A blank or missing cursor leaves the field unset, which asks for the first page; a
        // non-blank cursor continues from it.
        if (StringUtil.isNotBlank(nextCursor)) {
            model.setNextCursor(nextCursor);
        }

        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        // When no FeedApi is registered, no request is sent and nothing reports it.
        if (feedApi != null) {
            feedApi.queryOtherFeeds(new ErrorSubscriber(getClass().getName()) {
                // The method bodies of this class are native and registered by fixHelper.
                static {
                    fixHelper.fixfunc(new int[]{6776, 6777});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public native void a(BeeApiFeedsResultModel result);

                @Override
                public native void onNext(Object m);
            }, model);
        }
    }

    // Called by the event bus on the main thread after the user logs in.
    public void onEventMainThread(BeeAppEventUserLogin e) {
        resetLoadState();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Built on the first call and reused afterwards, so onSelected notifies the same adapter
        // instance that the list shows.
        if (infoListAdapter == null) {
            infoListAdapter = new InfoListAdapter();
        }
        return infoListAdapter;
    }

    @Override
    public void onSelected(int tab) {
        tabIndex = tab;
        // Any tab other than 1 only redraws the current rows; tab 1 clears the load state and
        // loads again.
        if (tabIndex != 1) {
            createAdapter().notifyDataSetChanged();
        } else {
            resetLoadState();
            loadIfNeeded();
        }
    }

    class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts true; no Java code in this class changes it.
         */
        private boolean showHeader = true;

        // The method bodies of this class are native and registered by fixHelper.
        static {
            fixHelper.fixfunc(new int[]{4387, 4388, 4389, 4390, 4391});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        private native void a(View headerView);

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public native int getItemViewType(int position);

        @Override
        public native int getItemCount();

    }
}
