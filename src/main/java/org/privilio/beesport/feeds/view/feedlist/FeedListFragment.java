/*
 * Shows the HOT feed stream beneath a header row and a row of recommended experts. onViewCreated
 * sets one header and one footer offset, so adapter position 0 is the header, position 1 is the
 * experts row (or a blank row when the header has no experts), and feeds start at position 2.
 * reload fetches the header and the first page together, and login, logout and group-info events
 * run the same full reload. The header field is shared by the adapter, onFollowChanged and the
 * header request, and follow events update both feed authors and experts before a single redraw.
 */
package org.privilio.beesport.feeds.view.feedlist;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.event.BeeAppEventUserLogout;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.ErrorSubscriber;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.ActivityTransitionHelper.ActivityTransitionType;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.holder.ExpertItemHolder;
import org.privilio.beesport.feeds.holder.FeedHeaderHolder;
import org.privilio.beesport.feeds.holder.FeedItemHolder;
import org.privilio.beesport.feeds.holder.FeedListHolder;
import org.privilio.beesport.feeds.model.BeeApiFeedHeaderResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryByTypeParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;
import org.privilio.beesport.feeds.model.BeeExpertRecommendModel;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.my.event.BeeMyFollowOperateEvent;

import rx.Subscriber;

public class FeedListFragment extends BaseFeedListFragment<BeeApiFeedItemResultModel> {

    private boolean loading;
    private BeeApiFeedHeaderResultModel header;
    private FeedListAdapter feedListAdapter;

    public FeedListFragment() {
        // Starts with an empty header model so the adapter and follow handling can read it before
        // the first header response arrives.
        this.header = new BeeApiFeedHeaderResultModel();
    }

    // Accessors called by name from the method bodies below.
    static BeeApiFeedHeaderResultModel access$2000(FeedListFragment fragment, BeeApiFeedHeaderResultModel header) {
        fragment.header = header;
        return header;
    }

    static void access$2300(FeedListFragment fragment, String message, int code) {
        fragment.handleLoadError(message, code);
    }

    static boolean access$2400(FeedListFragment fragment) {
        return fragment.loading;
    }

    static boolean access$2500(FeedListFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    static void access$2600(FeedListFragment fragment) {
        fragment.loadIfNeeded();
    }

    static void access$2700(FeedListFragment fragment, String message, int code) {
        fragment.handleLoadError(message, code);
    }

    static void access$2800(FeedListFragment fragment) {
        fragment.loadIfNeeded();
    }

    static BeeApiFeedHeaderResultModel access$2900(FeedListFragment fragment) {
        return fragment.header;
    }

    static List access$3000(FeedListFragment fragment) {
        return fragment.dataList;
    }

    static int access$3100(FeedListFragment fragment) {
        return fragment.getHeaderOffset();
    }

    static int access$3200(FeedListFragment fragment) {
        return fragment.getHeaderOffset();
    }

    static List access$3300(FeedListFragment fragment) {
        return fragment.dataList;
    }

    static int access$3400(FeedListFragment fragment) {
        return fragment.getFooterOffset();
    }

    static boolean access$3500(FeedListFragment fragment) {
        return fragment.canLoadMore;
    }

    static int access$3600(FeedListFragment fragment) {
        return fragment.getHeaderOffset();
    }

    static List access$3700(FeedListFragment fragment) {
        return fragment.dataList;
    }

    static int access$3800(FeedListFragment fragment) {
        return fragment.getHeaderOffset();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both offsets must be set before reload so the adapter's row math counts the header and
        // experts rows.
        setHeaderOffset(1);
        setFooterOffset(1);
        this.reload();
    }

    @Override
    protected void setupActionButton() {
        actionButton.show();
        actionButton.setIcon(R.mipmap.bee_icon_write_feed_small);
        actionButton.setText("\u597d \u9177");
        actionButton.setColor(ColorUtil.getColorCompat(R.color.colorCommonYellow));
    }

    @Override
    protected void onActionButtonClick() {
        // Opens the write-feed page through its router path, animated with the zoom transition.
        UrlDispatcher.open(PageRouter.Page.WRITEFEED.getPath(),
                ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM);
    }

    public void onEventMainThread(BeeGroupInfoChangeEvent event) {
        this.reload();
    }

    @Override
    protected void reload() {
        super.reload();
        // The header request runs alongside the page request started by super.reload(), so either
        // one may finish first.
        this.loadHeader();
    }

    private void loadHeader() {
        // With no FeedApi registered, no header request is made and the header keeps its current
        // model.
        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryFeedHeader(new Subscriber() {
                static {
                    fixHelper.fixfunc(new int[]{2759, 2760, 2761, 2762});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiFeedHeaderResultModel header) {
                    access$2000(FeedListFragment.this, header);
                    // Rows 0 and 1, the header and experts rows, are the only rows drawn from the
                    // header model.
                    createAdapter().notifyItemRangeChanged(0, 2);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    // the header stays as it was; the list shows its own errors
                }

                @Override
                public void onNext(Object item) {
                    onResult((BeeApiFeedHeaderResultModel) item);
                }
            });
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Built once and reused, so the base class's notify calls reach the adapter attached to
        // the list.
        if (this.feedListAdapter == null) {
            this.feedListAdapter = new FeedListAdapter();
        }

        return this.feedListAdapter;
    }

    @Override
    protected void requestPage(boolean refresh, String cursor) {
        BeeApiFeedsQueryByTypeParamModel model = new BeeApiFeedsQueryByTypeParamModel();
        // This list always asks for the HOT stream; a blank or null cursor is left unset, which
        // requests the first page.
        model.setType("HOT");
        if (StringUtil.isNotBlank(cursor)) {
            model.setNextCursor(cursor);
        }

        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryFeedsByType(new ErrorSubscriber(this.getClass().getName()) {
                static {
                    fixHelper.fixfunc(new int[]{2724, 2725});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiFeedsResultModel result) {
                    // Loading is ended before the new page is appended.
                    finishLoading();
                    loadResult(result.getFeeds(), result.getNextCursor());
                }

                @Override
                public void onNext(Object item) {
                    onResult((BeeApiFeedsResultModel) item);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // After the parent subscriber handles the error, the load error is reported
                    // with the throwable's message and code 0.
                    access$2300(FeedListFragment.this, throwable.getMessage(), 0);
                }
            }, model);
        }
    }

    public void onEventMainThread(BeeAppEventUserLogin event) {
        this.reload();
    }

    public void onEventMainThread(BeeAppEventUserLogout event) {
        this.reload();
    }

    @Override
    protected void onFollowChanged(BeeMyFollowOperateEvent event) {
        // Called by the base class before its full redraw, so the experts row picks up the new
        // follow state in the same pass.
        List<BeeExpertRecommendModel> experts = this.header.getExperts();
        if (!CollectionUtil.isEmpty(experts)) {
            for (BeeExpertRecommendModel expert : experts) {
                if (expert.getUserId() == event.getUserId()) {
                    // As for feed authors, opt type 0 means followed and any other value means
                    // unfollowed.
                    expert.setFollowed(event.getOptType() == 0);
                }
            }
        }
    }

    /**
     * View types returned by getItemViewType; TYPE_BLANK and TYPE_EXPERTS both occupy position 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FEED = 1;
    private static final int TYPE_BLANK = 2;
    private static final int TYPE_EXPERTS = 3;

    private class FeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static {
            fixHelper.fixfunc(new int[]{7027, 7028, 7029, 7030});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Example: one header row, one experts row and 10 feeds give 12 rows.
         */
        @Override
        public int getItemCount() {
            // the header, the row of recommended experts (blank without any), then the feeds
            return access$3100(FeedListFragment.this) + access$3400(FeedListFragment.this) + access$3000(FeedListFragment.this).size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are matched by holder class rather than view type; a feed at position 4 binds
            // dataList entry 4 - 1 - 1 = 2.
            if (holder instanceof FeedHeaderHolder) {
                ((FeedHeaderHolder) holder).bind(access$2900(FeedListFragment.this), false);
            } else if (holder instanceof ExpertItemHolder) {
                ((ExpertItemHolder) holder).bind(access$2900(FeedListFragment.this).getExperts());
            } else if (holder instanceof FeedItemHolder) {
                ((FeedItemHolder) holder).bind((BeeApiFeedItemResultModel) access$3300(FeedListFragment.this)
                        .get(position - access$3200(FeedListFragment.this) - getFooterOffset()));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With both offsets at 1, position 0 is TYPE_HEADER, position 1 is TYPE_EXPERTS or
            // TYPE_BLANK, and position 2 onward is TYPE_FEED.
            if (position < access$3600(FeedListFragment.this)) {
                return TYPE_HEADER;
            } else if (position < access$3800(FeedListFragment.this) + getFooterOffset()) {
                // Checked again on every call, so once a header with experts arrives and rows 0 to
                // 1 are redrawn, the blank row turns into the experts row.
                return CollectionUtil.isEmpty(access$2900(FeedListFragment.this).getExperts()) ? TYPE_BLANK : TYPE_EXPERTS;
            }
            return TYPE_FEED;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each type maps to one kind of holder; TYPE_BLANK and any unknown type fall through
            // to FeedListHolder.
            if (viewType == TYPE_HEADER) {
                return FeedHeaderHolder.create(parent, getActivity());
            } else if (viewType == TYPE_FEED) {
                return FeedItemHolder.create(getActivity(), FeedListFragment.this, parent);
            } else if (viewType == TYPE_EXPERTS) {
                return ExpertItemHolder.inflateExpertItem(parent, getActivity());
            }
            return FeedListHolder.create(getActivity(), parent);
        }

        private FeedListAdapter() {
        }

    }

}
