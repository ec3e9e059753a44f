/*
 * Shows one finished run, fetched by the "activityId" extra, under three tabs: route and pace,
 * data figures, and detail, each loaded as a fragment into the same container. Loading goes
 * through ActivityCacheManager on the main thread and fills activityData, the start's year-month
 * and the route privacy flag. Until the run arrives, the right-button menus and the data tab do
 * nothing. The right button opens either a share, delete and feedback menu or a delete and
 * feedback menu, depending on the tab. Deleting a run with a numeric id calls the server through
 * RunningActivityUploader, then clears local copies, posts BeeAppEventUserDeleteTask and closes.
 */
package org.privilio.beesport.sport.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskSuccess;
import org.privilio.beesport.base.event.BeeAppEventUserDeleteTask;
import org.privilio.beesport.base.event.BeeEventRunningShareData;
import org.privilio.beesport.base.event.BeeEventRunningShareMap;
import org.privilio.beesport.base.event.BeeEventShareStart;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.activity.share.model.BeeApiDeleteActivityModel;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.menu.ActionListMenu;
import org.privilio.beesport.sport.manager.ActivityCacheManager;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiDeleteActivityData;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.privilio.beesport.sport.view.path.IndoorDataFragment;
import org.privilio.beesport.sport.view.path.OutdoorDataFragment;
import org.privilio.beesport.sport.view.path.RunningPathFragment;
import org.privilio.beesport.sport.view.path.SportDetailFragment;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BeeRunningStatisticActivity extends BaseToolbarActivity {

    private TextView paceTextView;
    private TextView dataTextView;
    private TextView detailTextView;
    private View paceTabBottom;
    private View dataTabBottom;
    private View detailTabBottom;
    private View pacePanel;
    private FrameLayout mainFragmentContainer;
    private String activityId;
    private ActionListMenu fullMenu;
    private ActionListMenu feedbackMenu;
    /**
     * Passed to the path fragment as "isRoutePrivate". It stays false for indoor runs and before
     * loading.
     */
    private boolean routePrivate;

    private BeeRunningApiActivityData activityData;
    /**
     * Year-month of the run's start, used for the cache key and in the delete event.
     */
    private String activityYearMonth;

    /**
     * 0 for the path tab, 1 for data and 2 for detail; onRightActionClick reads it to pick a menu.
     */
    private int currentTab = 0;


    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_statistic;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void onRightActionClick() {
        // No menu opens before the run has loaded.
        if (activityData == null) return;
        // The full menu with sharing appears only on the tab that can be shared: the data tab for
        // an indoor run and the path tab for an outdoor one. Any other tab gets the delete and
        // feedback menu.
        if (activityData.getIndoor()) {
            if (currentTab == 1) {
                fullMenu.show();
            } else {
                feedbackMenu.show();
            }
        } else {
            if (currentTab == 0) {
                fullMenu.show();
            } else {
                feedbackMenu.show();
            }
        }
    }

    @Override
    protected boolean isNeedUserLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the points icon, which switches to the share icon when an upload of this run
        // succeeds.
        this.toolbarHelper.setRightIcon(R.mipmap.bee_icon_points);
        activityId = this.getIntent().getStringExtra("activityId");
        bindViews();
        initMenus();

        loadActivity();
    }

    private void loadActivity() {
        // Results are delivered on the main thread, so onNext can touch views. onError is empty,
        // so a failed fetch leaves activityData null and the menus and data tab do nothing.
        ActivityCacheManager.fetchActivity(activityId).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<BeeRunningApiActivityData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BeeRunningApiActivityData beeRunningApiActivityData) {
                        onActivityLoaded(beeRunningApiActivityData);
                    }

                    public void onActivityLoaded(BeeRunningApiActivityData result) {
                        // A null result is ignored and the page stays unloaded.
                        if(result == null) {
                            return;
                        }
                        activityData = result;
                        // The start time is multiplied by 1000 before formatting, so 1.5e9 becomes
                        // 1.5e12 milliseconds.
                        activityYearMonth = DateUtil.formatYearMonth((long) (activityData.getStartTime() * 1E3));
                        if (!activityData.getIndoor()) {
                            routePrivate = result.isRoutePrivate();
                            // Only outdoor runs check ownership. If the result's user differs from
                            // the signed-in user, the right button is hidden and no menu can open;
                            // if they match, routePrivate is forced to false.
                            if (activityData.getPersonalResult() != null) {
                                long userId = activityData.getPersonalResult().getUserId();
                                if (BeeUserManager.getCurrentUser().getUserId() != userId) {
                                    toolbarHelper.hideRightButton();
                                } else {
                                    routePrivate = false;
                                }
                            }
                            // Outdoor runs show the pace tab bar and open on the path tab. Indoor
                            // runs open on the data tab and leave the bar as the layout sets it.
                            pacePanel.setVisibility(View.VISIBLE);
                            onPace(null);
                        }else{
                            onData(null);
                        }
                    }
                });
    }

    private void bindViews() {
        pacePanel = this.findViewById(R.id.relative_pace);
        paceTextView = (TextView) this.findViewById(R.id.text_pace);
        dataTextView = (TextView) this.findViewById(R.id.text_data);
        detailTextView = (TextView) this.findViewById(R.id.text_detail);
        paceTabBottom = this.findViewById(R.id.statistic_pace_tab_bottom);
        dataTabBottom = this.findViewById(R.id.statistic_data_tab_bottom);
        detailTabBottom = this.findViewById(R.id.statistic_detail_tab_bottom);
        mainFragmentContainer = (FrameLayout) this.findViewById(R.id.main_fragment);
    }

    /**
     * Unlike onData, this tab needs no loaded run, because it only passes activityId and
     * routePrivate, packed into an Intent as arguments.
     */
    public void onPace(View v) {
        currentTab = 0;
        paceTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorBrandYellowColor));
        paceTabBottom.setVisibility(View.VISIBLE);
        dataTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorNewCommonBackGround));
        dataTabBottom.setVisibility(View.GONE);
        detailTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorNewCommonBackGround));
        detailTabBottom.setVisibility(View.GONE);

        Intent intent = new Intent();
        intent.putExtra("isRoutePrivate", routePrivate);
        intent.putExtra("activityId", activityId);
        replaceFragment(RunningPathFragment.class, intent, R.id.main_fragment, "pace", false, false);
    }

    public void onData(View v) {
        // Ignored until the run has loaded, since both the fragment class and its argument come
        // from activityData.
        if (activityData == null) return;
        currentTab = 1;
        paceTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorNewCommonBackGround));
        paceTabBottom.setVisibility(View.GONE);
        dataTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorBrandYellowColor));
        dataTabBottom.setVisibility(View.VISIBLE);
        detailTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorNewCommonBackGround));
        detailTabBottom.setVisibility(View.GONE);

        // The loaded run itself is the fragment's argument, and indoor and outdoor runs get
        // different data fragments.
        replaceFragment(activityData.getIndoor() ? IndoorDataFragment.class : OutdoorDataFragment.class, activityData, R.id.main_fragment, "data", false, false);

    }

    public void onDetail(View v) {
        currentTab = 2;
        paceTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorNewCommonBackGround));
        paceTabBottom.setVisibility(View.GONE);
        dataTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorNewCommonBackGround));
        dataTabBottom.setVisibility(View.GONE);
        detailTextView.setTextColor(ColorUtil.getColorCompat(R.color.colorBrandYellowColor));
        detailTabBottom.setVisibility(View.VISIBLE);

        // key 1: activity id, key 2: container height
        SparseArray arg = new SparseArray();
        arg.append(1, activityId);
        // Read at click time, when the container has already been laid out.
        arg.append(2, mainFragmentContainer.getHeight());
        replaceFragment(SportDetailFragment.class, arg, R.id.main_fragment, "detail", false, false);
    }

    public void onEventMainThread(BeeAppEventUploadTaskSuccess deleteTaskSuccess) {
        // Matches the upload by comparing its time-as-name string to activityId; an upload of any
        // other run leaves the icon unchanged.
        if (deleteTaskSuccess != null && deleteTaskSuccess.getActivityTimeAsNameFormat().equals(activityId)) {
            this.toolbarHelper.setRightIcon(R.mipmap.bee_icon_share);
        }
    }

    public void onEventMainThread(BeeEventShareStart shareStart) {
        // Hides the progress bar that choosing share in the full menu made visible.
        BeeRunningStatisticActivity.this.findViewById(R.id.bee_snap_progressbar).setVisibility(View.GONE);
    }


    public void initMenus() {
        // The selected value is the list index: here 0 is share, 1 delete and 2 feedback, while
        // the shorter menu below uses 0 for delete and 1 for feedback.
        this.fullMenu = new ActionListMenu(this, Arrays.asList("分享", "删除", "反馈"), new Action1() {
            @Override
            public void call(Object selected) {
                onMenuSelected((Integer) selected);
            }

            public void onMenuSelected(Integer selected) {
                if ((selected == 0)) {
                    BeeRunningStatisticActivity.this.findViewById(R.id.bee_snap_progressbar).setVisibility(View.VISIBLE);
                    // Indoor runs post a data-share event and outdoor runs a map-share event. The
                    // progress bar stays up until BeeEventShareStart arrives.
                    if (activityData.getIndoor()) {
                        EventBus.getDefault().post(new BeeEventRunningShareData());
                    } else {
                        EventBus.getDefault().post(new BeeEventRunningShareMap());
                    }

                }
                if (selected == 1) {
                    showDeleteConfirm();
                }
                if (selected == 2) {
                    // Opens the feedback page with the run id as a query parameter, for example
                    // "?activityId=123" after the page path.
                    UrlDispatcher.open(String.format("%s?activityId=%s", PageRouter.Page.FEEDBACK.getPath(), activityId));
                }
            }
        });

        this.feedbackMenu = new ActionListMenu(this, Arrays.asList("删除", "反馈"), new Action1() {
            @Override
            public void call(Object selected) {
                onFeedbackMenuSelected((Integer) selected);
            }

            public void onFeedbackMenuSelected(Integer selected) {
                if (selected == 0) {
                    showDeleteConfirm();
                }
                if (selected == 1) {
                    UrlDispatcher.open(String.format("%s?activityId=%s", PageRouter.Page.FEEDBACK.getPath(), activityId));
                }
            }
        });
    }

    private void showDeleteConfirm() {
        CommonDialog dialog = new CommonDialog(this, "确认永久删本次跑步记录?");
        dialog.setConfirm("确定", new DismissClickListener(dialog) {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // A blank id skips the delete entirely.
                if (!StringUtil.isBlank(activityId)) {
                    deleteActivity();
                }
            }
        });
        dialog.show();
    }


    public void deleteActivity() {
        if (NumberUtil.isLong(activityId)) {
            // A run kept only on the phone (an id that is no number) is not on the server. If no
            // uploader is registered, nothing happens.
            BeeRunningApiDeleteActivityData deleteActivityData = new BeeRunningApiDeleteActivityData(Long.parseLong(activityId));
            RunningActivityUploader runningActivityUploader = ManagerBus.getManager(RunningActivityUploader.class);
            if (runningActivityUploader != null) {
                runningActivityUploader.deleteRemoteActivity(new Subscriber<BeeApiDeleteActivityModel>() {

                    @Override
                    public void onNext(BeeApiDeleteActivityModel model) {
                        onDeleteSuccess(model);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Logger.error(this.getClass().getName(), "delete activity failed. activityId:" + activityId + "," + e);
                        // On failure the page stays open and only logs the error and shows a
                        // toast.
                        Toast.makeText(BeeRunningStatisticActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    public void onDeleteSuccess(BeeApiDeleteActivityModel dto) {
                        final List<String> activityIds = new ArrayList<>();
                        activityIds.add(activityId);
                        // Removes the local copy and the cached entry under this month's ETag key,
                        // using the id and year-month set when the run loaded.
                        BeeSportDataStore.deleteActivities(activityIds);
                        BeeSportDataStore.removeCache(StorageDomain.TEMP,
                                BeeSportDataStore.getEtagKey(activityYearMonth));
                        // The event carries the month, the numeric id, and the success and
                        // from-server flags. BeeRunningDiscardActivity, which listens for this
                        // event, closes on a successful one.
                        BeeAppEventUserDeleteTask deleteTaskSuccess = new BeeAppEventUserDeleteTask();
                        deleteTaskSuccess.setActivityYearMonth(activityYearMonth);
                        deleteTaskSuccess.setActivityId(Long.parseLong(activityId));
                        deleteTaskSuccess.setSuccess(true);
                        deleteTaskSuccess.setDeleteFromServer(true);
                        EventBus.getDefault().post(deleteTaskSuccess);
                        Toast.makeText(BeeRunningStatisticActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, deleteActivityData);
            }
        }
    }

}
