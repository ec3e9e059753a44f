/*
 * Shows another user's profile as one list. Row 0 is a header built from the user's home-page
 * model. Below it come that user's feeds on tab 1, one row of best records on tab 0, or one row of
 * groups on any other tab. Each resume or reload fetches the home page through MyApi; when that
 * request completes, the adapter is redrawn and loadIfNeeded is called, and feed pages are then
 * requested in requestPage through FeedApi with the user id and cursor. homePage is shared by the
 * adapter, the scroll listener and the header row, and until it arrives the list has no rows.
 */
package org.privilio.beesport.my.view.home;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.layout.SystemBarTint;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.holder.FeedItemHolder;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryOtherParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;
import org.privilio.beesport.feeds.view.feedlist.BaseFeedListFragment;
import org.privilio.beesport.base.manager.http.subscriber.ErrorSubscriber;
import org.privilio.beesport.my.holder.BestViewHolder;
import org.privilio.beesport.my.holder.GroupViewHolder;
import org.privilio.beesport.my.holder.HeaderViewHolder;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;
import org.privilio.beesport.my.model.BeePersonHomeParamModel;

import rx.Subscriber;

public class PersonFeedFragment extends BaseFeedListFragment<BeeApiFeedItemResultModel>
        implements HeaderViewHolder.HeaderListener {

    /**
     * Stays 0 when the "uid" extra fails NumberUtil.isLong; the same value is used for the home
     * page, the feed query, the groups row and sharing.
     */
    private long userId;
    private FeedListAdapter feedListAdapter;
    /**
     * Drives both getItemViewType and getItemCount: 1 means feed rows, 0 the best-records row,
     * anything else the groups row.
     */
    private int tabIndex = 1;
    private boolean loading;
    /**
     * Null until the first home-page response; while it is null getItemCount returns 0 and the
     * title stays empty.
     */
    private BeeApiPersonHomePageModel homePage;

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initToolbar();
        // The title starts blank; the scroll listener fills in the nickname later.
        toolbarHelper.setTitle("");
        toolbarHelper.setBackVisible(true);
        toolbarHelper.setRightIcon(R.mipmap.bee_icon_share_black_common);
        String uid = getActivity().getIntent().getStringExtra("uid");
        if (NumberUtil.isLong(uid)) {
            userId = Long.parseLong(uid);
        }

        setInitialPage(1);
        setRefreshEnabled(false);
        // The left toolbar button acts as the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {
            // fixHelper registered the method bodies of this class; they are Java now.
            static {
                fixHelper.fixfunc(new int[]{5169, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The right toolbar button, which shows the share icon, runs share().
        rightButton.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{5114, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onClick(View v) {
                share();
            }
        });
        // row 0 is the user's header, the feeds follow it
        setHeaderOffset(1);
        // Called after the header offset is set, so the scroll listener is added once the list
        // knows about the header row.
        setupRecyclerView();
    }

    public void setToolbarVisibility(int headerVisibility) {
        setScrollBarVisibility(headerVisibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so the header is current again after the user comes back from
        // another screen.
        fetchHomePage();
    }

    @Override
    protected void reload() {
        // Clears the load state before the home page is fetched again; the feed load follows from
        // onCompleted.
        resetLoadState();
        fetchHomePage();
    }

    private void fetchHomePage() {
        BeePersonHomeParamModel model = new BeePersonHomeParamModel();
        model.setTargetUserId(userId);
        MyApi api = ManagerBus.getManager(MyApi.class);
        // Without a registered MyApi nothing is fetched, and because feeds are loaded from
        // onCompleted, no feed request starts either.
        if (api != null) {
            api.getPersonHomePage(new Subscriber() {
                static {
                    fixHelper.fixfunc(new int[]{5284, 5285, 5286, 5287});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiPersonHomePageModel result) {
                    homePage = result;
                }

                // Redraws first so the header row appears as soon as homePage is set, then lets
                // the feeds load under it.
                @Override
                public void onCompleted() {
                    // the header shows the user; their feeds are loaded under it once
                    createAdapter().notifyDataSetChanged();
                    loadIfNeeded();
                }

                @Override
                public void onError(Throwable e) {
                    // Only the error message is passed on, with 0; homePage keeps its old value,
                    // and no feed load is started from here.
                    handleLoadError(e.getMessage(), 0);
                }

                @Override
                public void onNext(Object m) {
                    // Each emitted value is cast to the home-page model, so a value of another
                    // type would throw here.
                    onResult((BeeApiPersonHomePageModel) m);
                }
            }, model);
        }
    }

    private void setupRecyclerView() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            static {
                fixHelper.fixfunc(new int[]{5230, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            /** Once the header is scrolled away the title names the user. */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findViewByPosition returns null when row 0 is not laid out, meaning the header
                // has scrolled off; for example, with rows 4 to 9 on screen the title becomes the
                // nickname, and back at the top it is cleared again.
                View header = recyclerView.getLayoutManager().findViewByPosition(0);
                setTitle(homePage != null && header == null ? homePage.getNickName() : "");
            }
        });
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    public void applyStatusBarColor(int color) {
        // On a device model containing "vivo" the method returns at once, so neither the window
        // changes nor the toolbar reset happen.
        if (deviceModel.contains("vivo")) {
            return;
        }
        // The translucent status and navigation flags are cleared and the tint is hidden from
        // KitKat on; the status bar color itself can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTint tint = new SystemBarTint(getActivity());
            tint.setVisible(false);

            getActivity().getWindow().getDecorView().setFitsSystemWindows(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusColor = ColorUtil.getColorCompat(color);
                getActivity().getWindow().setStatusBarColor(statusColor);
            }
        }
        // Run after the window changes: the toolbar is reset, hidden and left without a back
        // button, and the share icon is set again.
        toolbarHelper.reset();
        setToolbarVisibility(View.GONE);
        toolbarHelper.setBackVisible(false);
        toolbarHelper.setRightIcon(R.mipmap.bee_icon_share_black_common);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Built once and reused, so every notifyDataSetChanged call reaches the adapter that the
        // list holds.
        if (feedListAdapter == null) {
            feedListAdapter = new FeedListAdapter();
        }
        return feedListAdapter;
    }

    @Override
    protected void requestPage(boolean reset, String nextCursor) {
        BeeApiFeedsQueryOtherParamModel model = new BeeApiFeedsQueryOtherParamModel();
        model.setUserId(userId);
        // A blank cursor asks for the first page; a later cursor continues the same user's feed.
        if (StringUtil.isNotBlank(nextCursor)) {
            model.setNextCursor(nextCursor);
        }

        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryOtherFeeds(new ErrorSubscriber(getClass().getName()) {
                static {
                    fixHelper.fixfunc(new int[]{5461, 5462});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiFeedsResultModel result) {
                    // Loading is ended before the new feeds and next cursor are handed to the base
                    // list.
                    finishLoading();
                    loadResult(result.getFeeds(), result.getNextCursor());
                }

                @Override
                public void onNext(Object m) {
                    onResult((BeeApiFeedsResultModel) m);
                }
            }, model);
        }
    }

    // Called by the event bus on the main thread after the user logs in.
    public void onEventMainThread(BeeAppEventUserLogin e) {
        // A login clears the load state only; a reload then depends on the next loadIfNeeded, for
        // example in onCompleted.
        resetLoadState();
    }

    @Override
    public void onSelect(int tab) {
        tabIndex = tab;
        // Other tabs just redraw, since each of them shows one row built from homePage or userId;
        // tab 1 resets and loads the feeds again.
        if (tabIndex != 1) {
            createAdapter().notifyDataSetChanged();
        } else {
            resetLoadState();
            loadIfNeeded();
        }
    }

    @Override
    protected void share() {
        // A user who is not logged in gets no share screen. Instead a BeeAppEventUserAuthInvalid
        // is posted on the default EventBus.
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
        } else {
            // The share target is this profile's user id with type "USER_FEED", sent under the
            // model's class name as the extra key for BeeShareActivity.
            BeeShareClassifyParamsModel shareModel = new BeeShareClassifyParamsModel();
            shareModel.setSourceId(userId);
            shareModel.setType("USER_FEED");
            Bundle argData = new Bundle();
            argData.putSerializable(BeeShareClassifyParamsModel.class.getName(), shareModel);
            Intent intent = new Intent(getActivity(), BeeShareActivity.class);
            intent.putExtras(argData);
            startActivity(intent);
        }
    }

    class FeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // fixHelper registered the method bodies of this class; they are Java now.
        static {
            fixHelper.fixfunc(new int[]{6696, 6697, 6698, 6699});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /** 0 the header; under it 1 a feed (tab 1), 2 the best records (tab 0) or 3 the groups (tab 2). */
        @Override
        public int getItemViewType(int position) {
            // For example, position 0 is always 0, while position 3 gives 1 on tab 1, 2 on tab 0
            // and 3 on tab 2.
            return position == 0 ? 0 : tabIndex == 1 ? 1 : tabIndex == 0 ? 2 : 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 and any type not handled here fall through to a feed holder.
            if (viewType == 0) {
                return HeaderViewHolder.create(parent, getActivity(), PersonFeedFragment.this);
            } else if (viewType == 2) {
                return BestViewHolder.create(parent, getActivity());
            } else if (viewType == 3) {
                return GroupViewHolder.create(parent, getActivity());
            }
            return FeedItemHolder.create(getActivity(), PersonFeedFragment.this, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Row 0 binds the header with homePage and the current tab. A feed row at position p
            // binds dataList entry p - 1 because the header takes row 0, so position 1 shows entry
            // 0.
            if (position == 0) {
                ((HeaderViewHolder) holder).bind(homePage, tabIndex);
            } else if (holder instanceof BestViewHolder) {
                ((BestViewHolder) holder).bind(homePage);
            } else if (holder instanceof GroupViewHolder) {
                ((GroupViewHolder) holder).bindGroupId(userId);
            } else {
                ((FeedItemHolder) holder).bind(dataList.get(position - 1));
            }
        }

        /**
         * With homePage set, 5 loaded feeds give 6 rows on tab 1 and 2 rows on any other tab; with
         * homePage null there are 0 rows whatever the tab.
         */
        @Override
        public int getItemCount() {
            // the header once the user is known, and under it the feeds (tab 1) or one row of the tab
            return homePage == null ? 0 : 1 + (tabIndex == 1 ? dataList.size() : 1);
        }
    }
}
