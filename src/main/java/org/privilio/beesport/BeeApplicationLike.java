/*
 * Supplies the app-specific setup that the BeeReactApplicationLike base drives: fixed
 * configuration, mipmap resource classes, extra React Native packages, and environment preparation
 * that registers managers with ManagerBus and maps PageRouter pages to the activities that show
 * them. setupEnviron initialises sharing, a Reservoir cache, a Picasso singleton and the security
 * SDK using the main activity, catching some failures so the later steps still run.
 * setupEnvironAsync starts analytics, push, payment and the web-bridge handlers. Three
 * onEventMainThread handlers react to events that retry a photo-feed draft, record a video URL to
 * save, or copy a finished video's cached file.
 */
package org.privilio.beesport;

import android.app.Activity;
import android.app.Application;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.squareup.picasso.Picasso;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.event.BeeAppEventVideoFinish;
import org.privilio.beesport.base.event.BeeAppEventVideoSaveTask;
import org.privilio.beesport.base.manager.AnalyticsManager;
import org.privilio.beesport.base.manager.BeePaymentManager;
import org.privilio.beesport.base.manager.push.BeePushManager;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.ShareSdkInitializer;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.network.OkHttpDownloader;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter.Callback;
import org.privilio.beesport.base.manager.url.PageRouter.Page;
import org.privilio.beesport.base.manager.url.PageRouter.Route;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.login.BeeGuideActivity;
import org.privilio.beesport.base.view.activity.login.BeePhoneLoginActivity;
import org.privilio.beesport.base.view.activity.webpage.BeeWebPageActivity;
import org.privilio.beesport.base.view.ui.media.video.BeeVideoPlayerActivity;
import org.privilio.beesport.base.view.ui.photo.utils.video.VideoSaver;
import org.privilio.beesport.base.view.ui.qrcode.activity.BeeCameraPermissionActivity;
import org.privilio.beesport.common.webbridge.WebViewBridgeRegistry;
import org.privilio.beesport.explore.load.InfosLoader;
import org.privilio.beesport.explore.view.activity.BeeExploreDetailActivity;
import org.privilio.beesport.feeds.action.CommentActions;
import org.privilio.beesport.feeds.action.CommentMenuHelper;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.action.PhotoFeedDraftPublisher;
import org.privilio.beesport.feeds.event.BeeRetryPublishPhotoFeedData;
import org.privilio.beesport.feeds.view.activity.BeeCommentAddActivity;
import org.privilio.beesport.feeds.view.activity.BeeFeedGroupListActivity;
import org.privilio.beesport.feeds.view.activity.BeeFeedPraiseListActivity;
import org.privilio.beesport.feeds.view.activity.BeeFeedsDetailActivity;
import org.privilio.beesport.feeds.view.activity.BeeHotTopicsListActivity;
import org.privilio.beesport.feeds.view.activity.BeePhotoFeedPublishActivity;
import org.privilio.beesport.feeds.view.activity.BeeSelectFeedTopicActivity;
import org.privilio.beesport.feeds.view.activity.BeeSportFeedPublishActivity;
import org.privilio.beesport.found.compat.CompatStub;
import org.privilio.beesport.found.view.activity.BeeTeamRecomendIndexActivity;
import org.privilio.beesport.found.view.activity.BeeTopicFeedsActivity;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.api.GroupGuideHelper;
import org.privilio.beesport.group.view.activity.BeeAddGroupNoticeActivity;
import org.privilio.beesport.group.view.activity.BeeGroupConfigActivity;
import org.privilio.beesport.group.view.activity.BeeGroupHomeActivity;
import org.privilio.beesport.group.view.activity.BeeGroupMemberListActivity;
import org.privilio.beesport.group.view.activity.BeeGroupNoticeActivity;
import org.privilio.beesport.group.view.activity.BeeMyGroupListActivity;
import org.privilio.beesport.group.view.activity.BeePreCreateGroupActivity;
import org.privilio.beesport.home.placeholder.HomePlaceholderHolder;
import org.privilio.beesport.item.api.BeeItemRepository;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.view.activity.BeeAccountBindActivity;
import org.privilio.beesport.my.view.activity.BeeAlbumsPreviewImageActivity;
import org.privilio.beesport.my.view.activity.BeeMonthActivityListActivity;
import org.privilio.beesport.my.view.activity.BeeMyAboutActivity;
import org.privilio.beesport.my.view.activity.BeeMyDynamicActivity;
import org.privilio.beesport.my.view.activity.BeeMyFansListActivity;
import org.privilio.beesport.my.view.activity.BeeMyFeedBackActivity;
import org.privilio.beesport.my.view.activity.BeeMyInforActivity;
import org.privilio.beesport.my.view.activity.BeeMyMsgListActivity;
import org.privilio.beesport.my.view.activity.BeeMySportInfoActivity;
import org.privilio.beesport.my.view.activity.BeeMySysConfigActivity;
import org.privilio.beesport.my.view.activity.BeePersonHomeActivity;
import org.privilio.beesport.my.view.activity.BeeQrCodeActivity;
import org.privilio.beesport.rnlib.BeeReactApplicationLike;
import org.privilio.beesport.rnlib.ReactPageActivity;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactAppStateService;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.view.activity.BeeRunningConfigActivity;
import org.privilio.beesport.sport.view.activity.BeeRunningProcessDelegateActivity;
import org.privilio.beesport.sport.view.activity.BeeRunningStatisticActivity;
import org.privilio.beesport.sport.view.activity.BeeRunningUploadDelegateActivity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Delegate of the application.
 */
public class BeeApplicationLike extends BeeReactApplicationLike {

    /**
     * Log tag for the Reservoir failure; the security-init failure logs under a literal tag
     * instead.
     */
    private static final String TAG = BeeApplicationLike.class.getName();

    /**
     * The real Application is passed up, so the base class holds it and getApplication() can
     * return it later.
     */
    public BeeApplicationLike(Application delegate) {
        super(delegate);
    }

    @Override
    public void prepareBaseLib() {
        // Gives AppConfig this delegate plus fixed literal arguments; none of them is computed at
        // runtime here.
        AppConfig.setup(this, "", 701, true);
    }

    @Override
    protected Class[] getMipmapClasses() {
        // Lists the base library's mipmap class first and the app module's second, covering
        // drawables from both modules.
        return new Class[]{org.privilio.beesport.base.R.mipmap.class, org.privilio.beesport.R.mipmap.class};
    }

    @Override
    protected List<ReactPackage> getExtraPackages() {
        // Builds a fresh list on each call, so a caller may add to it without affecting later
        // calls.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new com.zyu.ReactNativeWheelPickerPackage());
        packages.add(new cn.qiuxiang.react.amap3d.AMap3DPackage());
        return packages;
    }

    @Override
    public void prepareEnviron() {
        // The base preparation runs before this app's managers and routes are registered, so its
        // setup is already in place when they are added.
        super.prepareEnviron();
        registerManagers();
        registerPages();
    }

    /**
     * Protected so a subclass can register more or different managers; PhotoFeedDraftPublisher
     * registered here is the one the retry handler later fetches with ManagerBus.getManager.
     */
    protected void registerManagers() {
        ManagerBus.register(InfosLoader.class, true);
        ManagerBus.register(CommentMenuHelper.class, true);
        ManagerBus.register(FeedApi.class, true);
        ManagerBus.register(CommentActions.class, true);
        ManagerBus.register(CompatStub.class, true);
        ManagerBus.register(GroupGuideHelper.class, true);
        ManagerBus.register(GroupApi.class, true);
        ManagerBus.register(HomePlaceholderHolder.class, true);
        ManagerBus.register(MyApi.class, true);
        ManagerBus.register(RunningActivityUploader.class, true);
        ManagerBus.register(BeeItemRepository.class, true);
        ManagerBus.register(PhotoFeedDraftPublisher.class, true);
    }

    /**
     * Maps each Page constant to the activity that displays it; a Page with no Route here has no
     * target activity from this method.
     */
    private void registerPages() {
        // Only the React page route carries a callback, which calls ReactAppStateService whenever
        // the route executes it.
        Route.register(new Route(Page.RNPAGE, ReactPageActivity.class, new Callback() {
            @Override
            public void execute() {
                ReactAppStateService.isPageExist("");
            }
        }));
        Route.register(new Route(Page.WEBPAGE, BeeWebPageActivity.class));
        Route.register(new Route(Page.FEEDBACK, BeeMyFeedBackActivity.class));
        Route.register(new Route(Page.USERFEED, BeeFeedsDetailActivity.class));
        Route.register(new Route(Page.SHOWMORE, BeeTeamRecomendIndexActivity.class));
        Route.register(new Route(Page.ACTIVITY, BeeRunningStatisticActivity.class));
        Route.register(new Route(Page.START, BeeStartActivity.class));
        Route.register(new Route(Page.RUNNING, BeeRunningProcessDelegateActivity.class));
        Route.register(new Route(Page.RUNNINGUPLOAD, BeeRunningUploadDelegateActivity.class));
        Route.register(new Route(Page.GROUP, BeeGroupHomeActivity.class));
        Route.register(new Route(Page.GROUPINFO, BeeGroupConfigActivity.class));
        Route.register(new Route(Page.GROUPMEMBERS, BeeGroupMemberListActivity.class));
        Route.register(new Route(Page.GROUPNOTICES, BeeGroupNoticeActivity.class));
        Route.register(new Route(Page.GROUPNOTICESPUBLISH, BeeAddGroupNoticeActivity.class));
        Route.register(new Route(Page.MYGROUPS, BeeMyGroupListActivity.class));
        Route.register(new Route(Page.FOLLOWS, BeeMyFansListActivity.class));
        Route.register(new Route(Page.USERINFO, BeePersonHomeActivity.class));
        Route.register(new Route(Page.MYFEEDS, BeeMyDynamicActivity.class));
        Route.register(new Route(Page.MYINFOSETTING, BeeMyInforActivity.class));
        // Home points at BeeHomeActivity, the same class getHomeActivityClass returns, so routing
        // and the base class agree on the home screen.
        Route.register(new Route(Page.HOME, BeeHomeActivity.class));
        Route.register(new Route(Page.WRITEFEED, BeePhotoFeedPublishActivity.class));
        Route.register(new Route(Page.TOPICFEEDS, BeeTopicFeedsActivity.class));
        Route.register(new Route(Page.FEEDPRAISELIST, BeeFeedPraiseListActivity.class));
        Route.register(new Route(Page.BIND, BeeAccountBindActivity.class));
        Route.register(new Route(Page.PUBLISHCOMMENT, BeeCommentAddActivity.class));
        Route.register(new Route(Page.QRCODE, BeeQrCodeActivity.class));
        Route.register(new Route(Page.MSG, BeeMyMsgListActivity.class));
        Route.register(new Route(Page.QRCODESCAN, BeeCameraPermissionActivity.class));
        Route.register(new Route(Page.CREATEGROUP, BeePreCreateGroupActivity.class));
        Route.register(new Route(Page.MONTHLIST, BeeMonthActivityListActivity.class));
        Route.register(new Route(Page.SYSCONFIG, BeeMySysConfigActivity.class));
        Route.register(new Route(Page.ABOUT, BeeMyAboutActivity.class));
        // The LOGIN page opens the guide activity, while phone login has its own PHONELOGIN route
        // further down.
        Route.register(new Route(Page.LOGIN, BeeGuideActivity.class));
        Route.register(new Route(Page.PHONELOGIN, BeePhoneLoginActivity.class));
        Route.register(new Route(Page.HOTTOPIC, BeeHotTopicsListActivity.class));
        Route.register(new Route(Page.ARTICLE, BeeExploreDetailActivity.class));
        Route.register(new Route(Page.RUNNINGCONFIG, BeeRunningConfigActivity.class));
        Route.register(new Route(Page.VIDEO, BeeVideoPlayerActivity.class));
        Route.register(new Route(Page.WRITESPORTFEED, BeeSportFeedPublishActivity.class));
        Route.register(new Route(Page.SPORTINFO, BeeMySportInfoActivity.class));
        Route.register(new Route(Page.FEEDGROUPLIST, BeeFeedGroupListActivity.class));
        Route.register(new Route(Page.MYALBUMS, BeeAlbumsPreviewImageActivity.class));
        Route.register(new Route(Page.TOPIC, BeeSelectFeedTopicActivity.class));
    }

    @Override
    public void setupEnviron(Activity mainActivity) {

        // Not wrapped in a try block, so an exception here skips the Reservoir, Picasso and
        // security setup that follow.
        ShareSdkInitializer.init(mainActivity);

        try {
            // Reservoir gets a size limit of 1024 * 2 = 2048; any init failure is logged and setup
            // continues without the cache.
            com.anupcowkur.reservoir.Reservoir.init(mainActivity, 1024 * 2);
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, "Failed to init Reservoir.", e);
        }

        // Picasso throws IllegalStateException if a singleton is already set, so the empty catch
        // keeps the existing instance when setupEnviron runs again or Picasso was used earlier.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(getApplication()).downloader(new OkHttpDownloader()).build());
        } catch (IllegalStateException e) {
        }

        try {
            // Initialised with the application context rather than the activity; a JAQException is
            // logged and does not stop the method.
            SecurityInit.Initialize(mainActivity.getApplicationContext());
        } catch (JAQException e) {
            Logger.errorWithThrowable("BeeApplication", "setupEnviron Exception", e);
        }
    }

    @Override
    public void setupEnvironAsync(Activity mainActivity) {

        // These calls are not guarded, so an exception in one skips every step after it, in this
        // order: analytics, push, payment, web-bridge handlers.
        AnalyticsManager.init();

        BeePushManager.initPush(mainActivity);

        Logger.debug("preference", "setupEnviron");

        BeePaymentManager.initSdk();

        WebViewBridgeRegistry.registerHandlers();

    }

    public static Observable<Object> stateDeviceObservable() {
        // Logged when the observable is built, not when it runs; nothing is requested until
        // someone subscribes.
        Logger.error("app.state", "stateDeviceObservable");
        // The timer is cold: each subscription waits 3000 ms on its own and then issues its own
        // device-info request, whose emissions become this observable's output.
        return Observable.timer(3000, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<?>>() {
            @Override
            public Observable<?> call(Long aLong) {
                return ApiClient.getInstance().getDeviceInfo();
            }
        });
    }

    @Override
    public Class getHomeActivityClass() {
        // Must stay in step with the HOME route registered in registerPages.
        return BeeHomeActivity.class;
    }

    /**
     * The work runs inside an Observable subscribed on the IO scheduler, so the publisher call
     * leaves the main thread that delivers the event.
     */
    public void onEventMainThread(final BeeRetryPublishPhotoFeedData event) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                // The raw OnSubscribe hands over an untyped Object, which is cast back to a
                // Subscriber before the real logic runs.
                onCall((Subscriber<? super Object>) o);
            }

            public void onCall(Subscriber<? super Object> subscriber) {
                // Each guard returns without onCompleted; because subscribe() has no observer
                // attached, stopping early has no visible effect beyond skipping the publish.
                if (null == event) {
                    return;
                }
                if (StringUtil.isBlank(event.getDraftName())) {
                    return;
                }
                // Drafts are keyed by user id below, so a user who is not logged in has no id to
                // mark the draft under.
                if (!BeeUserManager.getCurrentUser().isLogined()) {
                    return;
                }
                PhotoFeedDraftPublisher publisher = ManagerBus.getManager(PhotoFeedDraftPublisher.class);
                // A null result means no PhotoFeedDraftPublisher is registered with ManagerBus,
                // for example if registerManagers was overridden without it.
                if (null == publisher) {
                    return;
                }
                // Marks the named draft as uploading for the current user. Completion is signalled
                // only after this call, so for example a blank draft name or a logged-out user
                // never reaches it.
                publisher.markUploading(BeeUserManager.getCurrentUser().getUserId(), event.getDraftName());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Runs directly on the delivering thread; it only records the URL with VideoSaver and does not
     * download anything itself.
     */
    public void onEventMainThread(BeeAppEventVideoSaveTask event) {
        if (null == event) {
            return;
        }

        if (StringUtil.isBlank(event.getUrl())) {
            return;
        }

        // Reached only for a non-null event whose URL is not blank; otherwise nothing is recorded.
        VideoSaver.addPath(event.getUrl());
    }

    /**
     * Both the URL and the cached file path must be non-blank; if either is blank the event is
     * dropped with no copy and no log.
     */
    public void onEventMainThread(BeeAppEventVideoFinish event) {
        if (null == event) {
            return;
        }

        if (StringUtil.isBlank(event.getUrl())) {
            return;
        }

        if (StringUtil.isBlank(event.getCacheFilePath())) {
            return;
        }

        // The copy is handed to VideoSaver's background method, so this handler returns without
        // waiting for the file to be written.
        VideoSaver.copyInBackground(event.getUrl(), event.getCacheFilePath());
    }

}
