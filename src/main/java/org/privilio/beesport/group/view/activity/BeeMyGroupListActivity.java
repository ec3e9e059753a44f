/*
 * Lists the groups the current user belongs to, reloading on every resume and every pull. A single
 * subscriber is kept in a field, so each new query unsubscribes the previous one and onDestroy
 * unsubscribes the last. The toolbar's right action asks the server for a validate config and
 * opens the create-group page only once that call completes.
 */
package org.privilio.beesport.group.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.model.BeeApiPersonGroupQueryParamModel;
import org.privilio.beesport.group.model.BeeApiPersonGroupResultModel;
import org.privilio.beesport.group.view.list.GroupCommonListView;

import rx.Subscriber;

public class BeeMyGroupListActivity extends BaseToolbarActivity {

    /**
     * Holds the latest group query only. Unsubscribing it stops RxJava from delivering that
     * query's later callbacks.
     */
    private Subscriber groupSubscriber;


    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_my_group;
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        loadCreateGroupEntry();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("我的群组");
        toolbarHelper.setRightIcon(R.mipmap.bee_icon_add_image);
        setupSwipeRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMyGroups();
    }

    @Override
    protected void onDestroy() {
        if (groupSubscriber != null) {
            // Done before the base teardown, so no group reply reaches this activity's views after
            // it is destroyed.
            groupSubscriber.unsubscribe();
        }
        super.onDestroy();
    }


    private void setupSwipeRefresh() {
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.bee_my_group_swip);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once rather than when the query finishes.
                swipeRefresh.setRefreshing(false);
                loadMyGroups();
            }
        });
    }

    public void loadMyGroups() {
        final BeeApiPersonGroupQueryParamModel params = new BeeApiPersonGroupQueryParamModel();
        // Assumes a logged-in user; a null current user would throw here.
        params.setUserId(BeeUserManager.getCurrentUser().getUserId());
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (groupApi != null) {
            // Dropping the older query means only the newest reply updates the list, even if
            // replies arrive out of order.
            if (groupSubscriber != null) {
                groupSubscriber.unsubscribe();
            }
            groupSubscriber = new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The error message is shown only while the activity isn't finishing.
                    if (!isFinishing()) {
                        new AutoDismissDialog(BeeMyGroupListActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()).showDelayed(1000);
                    }

                }

                @Override
                public void onNext(Object o) {
                    BeeApiPersonGroupResultModel groupResult = (BeeApiPersonGroupResultModel) o;
                    // A null result keeps the groups currently shown.
                    if (null != groupResult) {
                        showGroups(groupResult);
                    }
                }
            };
            groupApi.queryPersonGroups(groupSubscriber, params);
        }
    }

    private void showGroups(BeeApiPersonGroupResultModel groupResult) {
        // Every result clears the previous views. A non-empty one adds a single new list view.
        ViewGroup layout = (ViewGroup) findViewById(R.id.bee_my_group_layout);
        // Every result clears the layout first, so an empty group list leaves it blank rather than
        // showing stale groups.
        layout.removeAllViews();
        if (!CollectionUtil.isEmpty(groupResult.getGroups())) {
            layout.addView(new GroupCommonListView(this, true, groupResult.getGroups()));
        }

    }

    private void loadCreateGroupEntry() {
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (groupApi != null) {
            // The reply's content is ignored; only the call's outcome matters.
            groupApi.queryValidateConfig(new Subscriber() {
                @Override
                public void onCompleted() {
                    // In RxJava, onCompleted never follows onError, so a failed check never opens
                    // the page.
                    UrlDispatcher.open(PageRouter.Page.CREATEGROUP.getPath());

                }

                @Override
                public void onError(Throwable e) {
                    // This message uses a 2000 delay, twice the 1000 used for a failed group load.
                    new AutoDismissDialog(BeeMyGroupListActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage()).showDelayed(2000);
                }

                @Override
                public void onNext(Object o) {

                }
            });
        }
    }
}
