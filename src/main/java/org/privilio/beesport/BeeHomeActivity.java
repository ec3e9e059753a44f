/*
 * Hosts the app's main tab screen: it swaps the home, feed, item and "my" fragments into one
 * container, with the middle tab opening a separate page instead. On creation it binds the tab bar
 * and registers a connectivity receiver that clears orphan running files once the network returns.
 * It also schedules background work: a system-info refresh, a one-time device report, photo-draft
 * status resets and queued uploads of old running logs. Bus events drive the message dot, the
 * update prompt and splash-image caching. A cached splash screen can show when the app becomes
 * active, and a floating running indicator shows while a sport tracker is kept alive.
 */
package org.privilio.beesport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.File;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.event.BeeAppEventBecomeActive;
import org.privilio.beesport.base.event.BeeAppEventConfigUpdated;
import org.privilio.beesport.base.event.BeeAppEventForceUpdate;
import org.privilio.beesport.base.event.BeeAppEventSportStartRunning;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.event.BeeAppEventUserLogout;
import org.privilio.beesport.base.event.BeeAppEventUserRepeatLogin;
import org.privilio.beesport.base.event.BeeMsgEvent;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.EventStats;
import org.privilio.beesport.base.manager.LogUploader;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.speech.SpeechManager;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.service.BeeUpdateService;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.NetworkUtil;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.keepalive.BeeKeepAliveManager;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.activity.login.BeeSplashActivity;
import org.privilio.beesport.base.view.ui.dialog.RichTipDialog;
import org.privilio.beesport.base.viewmodel.BeeSplashDataModel;
import org.privilio.beesport.base.constant.SplashNames;
import org.privilio.beesport.base.d.ActionRegistry.ActionName;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.common.ApiEndpointsBase;
import org.privilio.beesport.databinding.UiTabbarBinding;
import org.privilio.beesport.feeds.action.PhotoFeedDraftPublisher;
import org.privilio.beesport.feeds.view.feedlist.FeedListFragment;
import org.privilio.beesport.home.splash.SplashImageCacheThread;
import org.privilio.beesport.item.view.fragment.ItemListFragment;
import org.privilio.beesport.my.view.home.MyFragment;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.ReactFragment;
import org.privilio.beesport.sport.constant.RunningType;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.manager.RunningProcessCache;
import org.privilio.beesport.sport.model.process.BeeRunningProcessInfo;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.privilio.beesport.sport.view.panel.RunningAnimationView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Tab index convention used by selectedTab and every tab method: 0 home, 1 feed, 2 start page, 3
 * item list, 4 my page.
 */
public class BeeHomeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Bound in onCreate from the view with id tabbar; every highlight method and the message dot
     * handlers read it.
     */
    private UiTabbarBinding tabBar;

    /**
     * Last shown tab, 0 by default; changed by the click handlers, the "tableId" extra and the
     * "tabName" extra, then read by showSelectedTab.
     */
    private int selectedTab;

    /**
     * Guards the start tab so repeated taps open the custom page once; onStartClick clears it and
     * onResume sets it again when the user returns.
     */
    private boolean tabClickEnabled = true;

    /**
     * Makes recoverRunningIfNeeded run its cache check once per activity instance, even though
     * onResume calls it on every resume.
     */
    private boolean runningRecoverChecked;

    /**
     * Keeps scheduleLogCleanup from queuing more than one delayed cleanup for this instance.
     */
    private boolean logCleanupScheduled;

    /**
     * Kept in a field so onDestroy can unregister the same receiver that initNetworkMonitor
     * registered.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Window manager and layout params for the floating running indicator; both are created lazily
     * by initFloatingWindowParams on the first showFloatingView call.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams floatingLayoutParams;
    private RunningAnimationView floatingView;
    /**
     * Tracks whether floatingView is attached to the window, so addView and removeView are each
     * called only when the view's state needs to change.
     */
    private boolean floatingViewAdded;

    /**
     * Returning false lets this activity open for logged-out users; the "my" tab is guarded
     * separately in showSelectedTab.
     */
    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    /**
     * The base class inflates this layout, and it must contain the view with id tabbar, because
     * onCreate binds that view right after super.onCreate.
     */
    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, since it sets the content view that findViewById relies
        // on below.
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        tabBar = (UiTabbarBinding) DataBindingUtil.bind(findViewById(R.id.tabbar));
        // The manager is requested for its side effect only; the returned instance is not kept.
        ManagerBus.getManager(SpeechManager.class);

        initNetworkMonitor();
        syncUserFeeds();
        scheduleLogCleanup();

        // Waits 3 seconds, then on a computation thread refreshes system info and touches the
        // keep-alive singleton, keeping this work out of the first frame.
        Observable.timer(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        UpdateChecker.getInstance().forceRefreshSystemInfo();
                        BeeKeepAliveManager.getInstance();
                    }
                });

        // Only a positive extra replaces selectedTab; a missing or zero value keeps the default
        // home tab. For example, tableId 3 opens the item list.
        int tableId = getIntent().getIntExtra("tableId", 0);
        if (tableId > 0) {
            selectedTab = tableId;
        }

        showSelectedTab();
        // The dot is hidden for logged-out users; BeeMsgEvent shows it again when a message count
        // arrives.
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            tabBar.tabIconMyDot.setVisibility(View.GONE);
        }

    }

    /**
     * Maps a tab name from a relaunch intent to an index; "good" selects the item tab (3). An
     * unknown name leaves selectedTab as it was, and that tab is shown again. A blank name changes
     * nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String tabName = intent.getStringExtra("tabName");
        if (!StringUtil.isBlank(tabName)) {
            switch (tabName) {
                case "home":
                    selectedTab = 0;
                    break;
                case "feed":
                    selectedTab = 1;
                    break;
                case "good":
                    selectedTab = 3;
                    break;
                case "my":
                    selectedTab = 4;
                    break;
            }
            showSelectedTab();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // hasInstance is checked first so pausing does not create a React Native instance just to
        // pause it.
        if (ReactComponentManager.getInstance().getReactNativeHost().hasInstance()) {
            ReactComponentManager.getInstance()
                    .getReactInstanceManager()
                    .onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The React host is resumed with this activity as the back-button handler; see
        // invokeDefaultOnBackPressed.
        if (ReactComponentManager.getInstance().getReactNativeHost().hasInstance()) {
            ReactComponentManager.getInstance()
                    .getReactInstanceManager()
                    .onHostResume(this, this);
        }

        // Set again here because onStartClick clears it when it opens the custom page, and
        // returning to this screen should allow another tap.
        tabClickEnabled = true;
        // Recovery is tried only when no sport tracker is being kept alive, so a run that is still
        // going is not reopened as a recovered one.
        if (!BeeSportTracker.keepAlive) {
            recoverRunningIfNeeded();
        }
    }

    /**
     * Reads the cached running process once; if one exists it opens the running page with a
     * recovery flag. For example, an indoor run builds "<running
     * path>?RECOVER_RUNNING=true&type=indoor_run", and any other sport type gives "outdoor_run".
     */
    private void recoverRunningIfNeeded() {
        if (!runningRecoverChecked) {
            runningRecoverChecked = true;
            BeeRunningProcessInfo processInfo = RunningProcessCache.recoverProcessInfo();
            if (processInfo != null) {
                String recoverUrl = String.format("%s?%s=%s&type=%s", PageRouter.Page.RUNNING.getPath(),
                        "RECOVER_RUNNING", true,
                        processInfo.getSportTypeEnum() == RunningType.runningIndoor ? "indoor_run" : "outdoor_run");
                UrlDispatcher.open(recoverUrl);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The floating indicator is removed when the activity stops; onWindowFocusChanged adds it
        // again later if the tracker is still alive.
        hideFloatingView();
    }

    /**
     * Shows the tab stored in selectedTab by calling its click handler with a null view. Tab 4
     * falls back to 0 when nobody is logged in, and any unknown index opens home. Case 2 opens the
     * custom page but leaves selectedTab unchanged.
     */
    private void showSelectedTab() {
        if (!BeeUserManager.getCurrentUser().isLogined() && selectedTab == 4) {
            selectedTab = 0;
        }
        switch (selectedTab) {
            case 1:
                onFeedClick(null);
                break;
            case 2:
                onStartClick(null);
                break;
            case 3:
                onItemClick(null);
                break;
            case 4:
                onMyClick(null);
                break;
            case 0:
            default:
                onHomeClick(null);
        }
    }

    /**
     * Each tab handler follows the same order: report the tab action, store the index, restyle the
     * bar, replace the content fragment under a fixed tag, then adjust the status bar unless dark
     * mode is applied.
     */
    public void onHomeClick(View view) {
        EventStats.reportTargetUrl(ActionName.act_tab_amusing.getName(), null);
        selectedTab = 0;
        highlightHomeTab();
        Bundle bundle = new Bundle();
        // The home tab is a React Native page chosen by pageName, and the page's own navbar is
        // hidden.
        bundle.putString("pageName", "ProjectsHomePage");
        bundle.putString("hideNavbar", "true");
        replaceFragment(ReactFragment.class, bundle, R.id.tabbar_content, "home", false, false);
        // Home clears the dark status bar style, while the other tabs apply the default style
        // instead.
        if (!StatusBarUtil.isDarkModeApplied()) {
            StatusBarUtil.clearDarkStatusBar(this, true);
        }
    }

    public void onFeedClick(View view) {
        EventStats.reportTargetUrl(ActionName.act_tab_feed.getName(), null);
        selectedTab = 1;
        highlightFeedTab();
        replaceFragment(FeedListFragment.class, null, R.id.tabbar_content, "feed",
                false, false);
        if (!StatusBarUtil.isDarkModeApplied()) {
            StatusBarUtil.applyStatusBarStyle(this);
        }
    }

    /**
     * The action is reported on every tap, but the page opens only while tabClickEnabled is true.
     * This tab never changes selectedTab or the highlight, because it opens a new page with a
     * present transition instead of replacing the fragment.
     */
    public void onStartClick(View view) {
        EventStats.reportTargetUrl(ActionName.act_tab_custom.getName(), null);
        if (tabClickEnabled) {
            tabClickEnabled = false;
            Bundle requestParams = new Bundle();
            requestParams.putString("pageName", "TeamBuildingCustomPage");
            UrlDispatcher.open(PageRouter.Page.RNPAGE.getPath(), requestParams,
                    ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_PRESENT);
        }
    }

    public void onItemClick(View view) {
        EventStats.reportTargetUrl(ActionName.act_tab_goods.getName(), null);
        selectedTab = 3;
        highlightItemTab();
        replaceFragment(ItemListFragment.class, null, R.id.tabbar_content, "item",
                false, false);
        if (!StatusBarUtil.isDarkModeApplied()) {
            StatusBarUtil.applyStatusBarStyle(this);
        }
    }

    public void onMyClick(View view) {
        EventStats.reportTargetUrl(ActionName.act_tab_my.getName(), null);
        selectedTab = 4;
        highlightMyTab();
        replaceFragment(MyFragment.class, null, R.id.tabbar_content, "my", false, false);
        if (!StatusBarUtil.isDarkModeApplied()) {
            StatusBarUtil.applyStatusBarStyle(this);
        }
    }

    /**
     * Each highlight method sets the chosen tab's icon to its selected image and its title to bold
     * text, and sets the other three tabs to their normal icons and lighter text. The feed tab
     * uses the explore views.
     */
    private void highlightHomeTab() {
        tabBar.tabIconHome.setImageResource(R.mipmap.tabbar_icon_home_selected);
        tabBar.tabIconItem.setImageResource(R.mipmap.tabbar_icon_item_normal);
        tabBar.tabIconExplore.setImageResource(R.mipmap.tabbar_icon_cool_normal);
        tabBar.tabIconMy.setImageResource(R.mipmap.tabbar_icon_my_normal);

        tabBar.tabTitleHome.setTextColor(ColorUtil.getColorCompat(R.color.colorBoldText));
        tabBar.tabTitleExplore.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleItem.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleMy.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
    }

    private void highlightFeedTab() {
        tabBar.tabIconHome.setImageResource(R.mipmap.tabbar_icon_home_normal);
        tabBar.tabIconItem.setImageResource(R.mipmap.tabbar_icon_item_normal);
        tabBar.tabIconExplore.setImageResource(R.mipmap.tabbar_icon_cool_selected);
        tabBar.tabIconMy.setImageResource(R.mipmap.tabbar_icon_my_normal);

        tabBar.tabTitleHome.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleExplore.setTextColor(ColorUtil.getColorCompat(R.color.colorBoldText));
        tabBar.tabTitleItem.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleMy.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
    }

    private void highlightItemTab() {
        tabBar.tabIconHome.setImageResource(R.mipmap.tabbar_icon_home_normal);
        tabBar.tabIconItem.setImageResource(R.mipmap.tabbar_icon_item_selected);
        tabBar.tabIconExplore.setImageResource(R.mipmap.tabbar_icon_cool_normal);
        tabBar.tabIconMy.setImageResource(R.mipmap.tabbar_icon_my_normal);

        tabBar.tabTitleHome.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleExplore.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleItem.setTextColor(ColorUtil.getColorCompat(R.color.colorBoldText));
        tabBar.tabTitleMy.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
    }

    private void highlightMyTab() {
        tabBar.tabIconHome.setImageResource(R.mipmap.tabbar_icon_home_normal);
        tabBar.tabIconItem.setImageResource(R.mipmap.tabbar_icon_item_normal);
        tabBar.tabIconExplore.setImageResource(R.mipmap.tabbar_icon_cool_normal);
        tabBar.tabIconMy.setImageResource(R.mipmap.tabbar_icon_my_selected);

        tabBar.tabTitleHome.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleExplore.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleItem.setTextColor(ColorUtil.getColorCompat(R.color.colorCommonLighterText));
        tabBar.tabTitleMy.setTextColor(ColorUtil.getColorCompat(R.color.colorBoldText));
    }

    /**
     * Registers for connectivity broadcasts. When the network comes back and UpdateChecker has
     * already fetched, sync runs at once; otherwise it waits 3 seconds before syncing. Lost
     * connectivity triggers nothing except the log line.
     */
    private void initNetworkMonitor() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the receiver is never created, and onDestroy then skips
        // unregistering it.
        if (connectivityManager != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean networkAvailable = NetworkUtil.isNetworkAvailable();

                    Logger.error("app.network", "change: [{}]", networkAvailable);
                    if (networkAvailable) {
                        if (UpdateChecker.getInstance().hasFetched()) {
                            syncOnNetworkChange();
                        } else {
                            Observable.timer(3, TimeUnit.SECONDS)
                                    .subscribe(new BeeEmptySubscriber() {
                                        @Override
                                        public void onCompleted() {
                                            syncOnNetworkChange();
                                        }
                                    });
                        }
                    }
                }
            };
            registerReceiver(networkReceiver, intentFilter);
        }

        // The device report runs until it has completed once; the flag is set only in onCompleted,
        // so a report that ends in error is tried again on a later creation.
        if (!BeeSportDataStore.isDeviceInfoReported()) {
            BeeApplicationLike.stateDeviceObservable()
                    .subscribe(new BeeEmptySubscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            BeeSportDataStore.markDeviceInfoReported();
                        }
                    });
        }
    }

    /**
     * Runs cleanOrphanFiles on an io thread and ends the stream with LoggingSubscriber. It does
     * nothing if the bus has no uploader.
     */
    private void syncOnNetworkChange() {
        final RunningActivityUploader runningActivityUploader = ManagerBus.getManager(RunningActivityUploader.class);
        if (runningActivityUploader != null) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    runningActivityUploader.cleanOrphanFiles();
                    Logger.warn(getClass().getName(), "Connectivity action received");
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new LoggingSubscriber());
        }
    }

    /**
     * For a logged-in user, resets that user's photo feed draft statuses on an io thread. It is
     * skipped when nobody is logged in or the bus returns no publisher.
     */
    private void syncUserFeeds() {
        if (BeeUserManager.getCurrentUser().isLogined()) {
            final PhotoFeedDraftPublisher publisher = ManagerBus.getManager(PhotoFeedDraftPublisher.class);
            if (publisher != null) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        publisher.resetStatuses(BeeUserManager.getCurrentUser().getUserId());
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).subscribe(new LoggingSubscriber());
            }
        }
    }

    /**
     * Waits 5 seconds before scanning the running directory, and does so only when no sport
     * tracker is being kept alive.
     */
    private void scheduleLogCleanup() {
        if (!BeeSportTracker.keepAlive && !logCleanupScheduled) {
            logCleanupScheduled = true;
            Observable.timer(5, TimeUnit.SECONDS).subscribe(new BeeEmptySubscriber() {
                @Override
                public void onCompleted() {
                    cleanOldLogs();
                }
            });
        }
    }

    /**
     * Queues an upload for every file in the running directory that does not end in ".gz", except
     * the log of a cached running process. For example, with files a.log, b.log.gz and cur.log,
     * and cur.log as the process log, only a.log is queued. With no cached process every non-gz
     * file is queued.
     */
    private void cleanOldLogs() {
        File runningDir = new File(StoragePathUtil.getRunDirPath());
        if (runningDir.exists() && runningDir.isDirectory()) {
            // list() can return null on an I/O error, so both null and empty results skip the
            // scan.
            String[] logFiles = runningDir.list();
            if (logFiles != null && logFiles.length != 0) {
                String processLogName = null;
                BeeRunningProcessInfo processInfo = RunningProcessCache.recoverProcessInfo();
                if (processInfo != null) {
                    processLogName = processInfo.getRunningLogName();
                }
                for (String logFileName : logFiles) {
                    if (!logFileName.endsWith(".gz")) {
                        if (!logFileName.equals(processLogName)) {
                            LogUploader.scheduleUpload(logFileName);
                        }
                    }
                }
            }
        }
    }

    /**
     * The body is empty and super is not called, so nothing is written to outState for this
     * activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initNetworkMonitor is unregistered here. Any exception, such
        // as a receiver that was never registered, is logged rather than rethrown.
        super.onDestroy();

        // stop network monitor
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(getClass().getName(), "Unregister network state receiver or listener failed", e);
        }
    }

    /**
     * After logout the dot is hidden, and the current tab is shown again so a selected "my" tab
     * falls back to home.
     */
    @Override
    public void onEventMainThread(final BeeAppEventUserLogout event) {
        tabBar.tabIconMyDot.setVisibility(View.GONE);
        showSelectedTab();
    }

    /**
     * Removes the floating running indicator when a repeat login event arrives.
     */
    public void onEventMainThread(final BeeAppEventUserRepeatLogin event) {
        hideFloatingView();
    }

    /**
     * Shows the current tab again so its fragment is rebuilt for the logged-in user.
     */
    public void onEventMainThread(final BeeAppEventUserLogin event) {
        showSelectedTab();
    }

    /**
     * On Wi-Fi the update is downloaded silently by BeeUpdateService using the given link. Off
     * Wi-Fi, a dialog appears only for forced updates, and an optional update off Wi-Fi is
     * ignored.
     */
    public void onEventMainThread(final BeeAppEventForceUpdate event) {
        if (NetworkUtil.isWifiConnected()) {
            Intent intent = new Intent(getApplicationContext(), BeeUpdateService.class);
            intent.putExtra("apkUrl", event.getUpdateLink());
            intent.putExtra("silent", true);
            startService(intent);
        } else if (event.isForceUpdate()) {
            RichTipDialog dialog = RichTipDialog.createUpdateDialog(this, event.getUpdateMsg(),
                    event.getUpdateLink(), event.getUpdateVersion(), event.isForceUpdate());
            dialog.show();
        }
    }

    /**
     * The dot is visible for a positive message count, and hidden for zero or a negative count.
     */
    public void onEventMainThread(final BeeMsgEvent event) {
        if (event.getMsgCount() > 0) {
            tabBar.tabIconMyDot.setVisibility(View.VISIBLE);
        } else {
            tabBar.tabIconMyDot.setVisibility(View.GONE);
        }
    }

    /**
     * When a config update carries a map and a splash config exists, image caching starts if the
     * new version is higher than the cached one, or if no splash is cached. For example, cached
     * version 3 and new version 4 start the thread with (old model, 3, now in seconds), while
     * equal versions start nothing.
     */
    public void onEventMainThread(final BeeAppEventConfigUpdated event) {
        if (event.getConfigMap() != null) {
            BeeSplashDataModel newSplash = ConfigManager.getInstance().getObject(ConfigManager.ConfigKey
                    .SPLASH_SCREEN, BeeSplashDataModel.class);
            if (newSplash != null) {
                Integer newVersion = newSplash.getVersion();
                BeeSplashDataModel oldSplash = loadCachedSplash();
                if (oldSplash != null) {
                    int oldVersion = oldSplash.getVersion();
                    if (newVersion > oldVersion) {
                        new SplashImageCacheThread(oldSplash, oldVersion, System.currentTimeMillis() / 1000)
                                .start();
                    }
                } else {
                    new SplashImageCacheThread(null, 0, System.currentTimeMillis() / 1000).start();
                }
            }
        }
    }

    public void onEventMainThread(final BeeAppEventSportStartRunning event) {
        if (isHomeActivityResumed()) {
            showFloatingView();
        }
    }

    /**
     * Acts only once setup is complete. If home is not the last resumed activity yet, the check
     * runs once more after 500 ms and is dropped if home is still not in front.
     */
    public void onEventMainThread(final BeeAppEventBecomeActive event) {
        org.privilio.beesport.base.BeeApplicationLike appConfig = AppConfig.getBase();
        if (appConfig.isSetupComplete()) {
            if (isHomeActivityResumed()) {
                showSplashIfNeeded();
            } else {
                Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isHomeActivityResumed()) {
                            showSplashIfNeeded();
                        }
                    }
                });
            }
        }
    }

    /**
     * A splash opens only when four checks all pass: shouldShowSplash, the preference flag parses
     * as "true", the until time is still in the future, and the image URL is an absolute local
     * path to an existing file. A parse failure leaves inValidDate false, so no splash opens.
     */
    private void showSplashIfNeeded() {
        Long curTimestamp = System.currentTimeMillis() / 1000;

        BeeSplashDataModel splashDataModel = loadCachedSplash();
        if (splashDataModel != null) {
            boolean inValidDate = false;
            try {
                inValidDate = DateUtil.parseTimeMillis(splashDataModel.getUntilTime()) > System.currentTimeMillis();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            boolean showSplash = Boolean.valueOf(PreferenceStore.getDefault(ApiEndpointsBase.SPLASH_ENABLED_KEY));
            boolean imgHasDown = false;
            if (StringUtil.isNotNullOrEmpty(splashDataModel.getSplashImageUrl()) &&
                    splashDataModel.getSplashImageUrl().startsWith("/")) {
                imgHasDown = new File(splashDataModel.getSplashImageUrl()).exists();
            }
            if (shouldShowSplash(splashDataModel, splashDataModel.getLocalTime(), curTimestamp) &&
                    showSplash && inValidDate && imgHasDown) {
                openSplashScreen(splashDataModel);
                // Saving the show time restarts the interval, so the next check measures from now.
                saveSplashLocalTime(splashDataModel, curTimestamp);
            }
        }
    }

    /**
     * Reads the splash model from the Reservoir cache under the shared splash name. Any exception
     * is logged and turned into null, which callers treat as no cached splash.
     */
    private BeeSplashDataModel loadCachedSplash() {
        // define get splash model from cache.
        BeeSplashDataModel dbSplash;
        try {
            dbSplash = com.anupcowkur.reservoir.Reservoir.get(SplashNames.INSTANCE.getSplashName(),
                    BeeSplashDataModel.class);
        } catch (Exception e) {
            dbSplash = null;
            Logger.error("home", "Error to get splash model from cache.");
        }
        return dbSplash;
    }

    /**
     * Both timestamps are in seconds. For example, localTime 1000, current time 1700 and interval
     * 600 show the splash because 700 > 600, while an interval of 700 does not, since the
     * comparison is strict.
     */
    private boolean shouldShowSplash(BeeSplashDataModel dbSplash, Long localTime,
                                     Long curTimestamp) {
        // define whether should show splash screen.
        return (dbSplash.getNotNeedShow() == false)
                && (curTimestamp - localTime) > dbSplash.getInterval();
    }

    /**
     * Passes the image path, duration, jump flag and activity URL to the splash activity and opens
     * it with a push transition.
     */
    private void openSplashScreen(BeeSplashDataModel dbSplash) {
        Bundle bundle = new Bundle();
        bundle.putString("backgroundUrl", dbSplash.getSplashImageUrl());
        bundle.putInt("duration", dbSplash.getDuration());
        bundle.putBoolean("needGotoActivity", dbSplash.getNeedGotoActivity());
        bundle.putString("activityUrl", dbSplash.getActivityUrl());
        ActivityTransitionHelper.startActivityPush(BeeHomeActivity.this,
                BeeSplashActivity.class, bundle, false);
    }

    /**
     * Mutates the passed model and writes it back to the cache. A failed write is logged only, so
     * the splash may show again at the next check.
     */
    private void saveSplashLocalTime(BeeSplashDataModel dbSplash, Long curTimestamp) {
        dbSplash.setLocalTime(curTimestamp);
        try {
            com.anupcowkur.reservoir.Reservoir.put(SplashNames.INSTANCE.getSplashName(), dbSplash);
        } catch (Exception e) {
            Logger.errorWithThrowable("home", "Failed to save local model.", e);
        }
    }

    private void initFloatingWindowParams() {
        windowManager = getWindowManager();
        // A plain application window that does not take key focus and lets touches outside it
        // reach the activity behind.
        floatingLayoutParams = new android.view.WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        // x is offset to right side
        floatingLayoutParams.x = ScreenUtil.dpToPx(12);

        // y is offset to bottom
        floatingLayoutParams.y = ScreenUtil.dpToPx(70);

        // The fixed 48 dp size replaces the wrap_content values given to the constructor.
        floatingLayoutParams.width = ScreenUtil.dpToPx(48);
        floatingLayoutParams.height = ScreenUtil.dpToPx(48);

        floatingLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        initFloatingView();
    }

    /**
     * Tapping the indicator opens the running page with a zoom transition.
     */
    private void initFloatingView() {
        floatingView = new RunningAnimationView(this);
        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlDispatcher.open(PageRouter.Page.RUNNING.getPath(),
                        ActivityTransitionHelper.ActivityTransitionType.ACTIVITY_TRANSITION_TYPE_ZOOM);
            }
        });
    }

    /**
     * Builds the window state on first use. The added flag prevents adding the same view twice,
     * which WindowManager rejects. The animation is restarted on each call.
     */
    private void showFloatingView() {
        if (windowManager == null || floatingView == null) {
            initFloatingWindowParams();
        }
        if (!floatingViewAdded) {
            windowManager.addView(floatingView, floatingLayoutParams);
        }
        floatingViewAdded = true;
        floatingView.startRunningAnimation();
    }

    /**
     * Does nothing before the first show. Otherwise it removes the view only if it is attached and
     * always stops the animation, so repeated calls are harmless.
     */
    private void hideFloatingView() {
        if (windowManager != null && floatingView != null) {
            if (floatingViewAdded) {
                windowManager.removeView(floatingView);
            }
            floatingViewAdded = false;
            floatingView.stopRunningAnimation();
        }
    }

    /**
     * True when the application's last resumed activity is this class or a subclass of it; false
     * when there is none.
     */
    private boolean isHomeActivityResumed() {
        Activity activity = AppConfig.getBase().getLastResumedActivity();
        if (activity == null) {
            return false;
        }
        return BeeHomeActivity.class.isAssignableFrom(activity.getClass());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (BeeSportTracker.keepAlive && isHomeActivityResumed()) {
            showFloatingView();
        } else {
            hideFloatingView();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }
}
