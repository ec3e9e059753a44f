/*
 * Base application delegate that receives the app's lifecycle through DefaultApplicationLike. It
 * installs MultiDex and Tinker when the base context attaches, then in onCreate runs subclass
 * hooks and, only in the main process of a real device, registers itself with the default EventBus
 * and an activity lifecycle listener. The listener keeps the shared state the rest of the class
 * reads: the last resumed activity, the list of started activities and a created-activity count.
 * App events posted on the bus drive setup, foreground and background flags, login, logout and
 * forced re-login. The navigation helpers hop to the main thread and open a page from the last
 * resumed activity, retrying on a timer while none is resumed.
 */
package org.privilio.beesport.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.constant.NetworkConstants;
import org.privilio.beesport.base.d.AppEnvironment;
import org.privilio.beesport.base.event.BeeAppEventBecomeActive;
import org.privilio.beesport.base.event.BeeAppEventEnterBackground;
import org.privilio.beesport.base.event.BeeAppEventSetupEnvironBegin;
import org.privilio.beesport.base.event.BeeAppEventSetupEnvironEnd;
import org.privilio.beesport.base.event.BeeAppEventTerminate;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.event.BeeAppEventUserLogout;
import org.privilio.beesport.base.event.BeeAppEventUserRepeatLogin;
import org.privilio.beesport.base.event.BeeAppEventUserRepeatLoginDialogDismiss;
import org.privilio.beesport.base.manager.AnalyticsManager;
import org.privilio.beesport.base.manager.push.BeePushManager;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.speech.SpeechManager;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.login.BeeGuideActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.activity.webpage.BeeWebPageActivity;

import rx.Observable;
import rx.functions.Action1;

/**
 * 工程基本框架。
 */
public abstract class BeeBaseApplicationLike extends DefaultApplicationLike {

    /**
     * 属于 {@link BeeBaseApplicationLike} 的监听器。
     *
     */
    private class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        /**
         * 判断是否处理该 Activity 的生命周期事件。
         *
         * @param activity
         * @return
         */
        private boolean checkActivity(Activity activity) {
            // Returns true for every activity, so each callback below proceeds; it is the one
            // place where activities could be filtered out of the tracked state.
            return true;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (!checkActivity(activity)) return;
            // Incremented here and decremented in onActivityDestroyed, so the value is the number
            // of activities created and not yet destroyed, as read by getCreatedActivityCount.
            createdActivityCount++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (!checkActivity(activity)) return;
            // indexOf compares with equals, so an activity already in the list is not added again
            // and keeps its position.
            if (0 <= startedActivities.indexOf(activity)) {
                return;
            }
            // Appending keeps the list in start order, so the last element is the most recently
            // started activity not yet stopped, which getLastStartedActivity returns.
            startedActivities.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (!checkActivity(activity)) return;
            // This field is the host that the navigation helpers and the repeat-login dialog use.
            lastResumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (!checkActivity(activity)) return;
            // Clearing only when the paused activity is the current one stops a late pause of an
            // older activity from erasing a newer resumed one. Between a pause and the next resume
            // the field is null, which is the case the navigation helpers wait out.
            if (lastResumedActivity == activity) {
                lastResumedActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (!checkActivity(activity)) return;
            int index = startedActivities.indexOf(activity);
            if (index < 0) {
                // 不在已启动列表中。
                return;
            }
            // Removes by int index, so the object found by indexOf above is the one dropped.
            startedActivities.remove(index);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (!checkActivity(activity)) return;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (!checkActivity(activity)) return;
            createdActivityCount--;
        }
    }

    /**
     * Written only by the enter-background and become-active event handlers, not by the lifecycle
     * listener.
     */
    private boolean background;
    private Activity lastResumedActivity;

    /**
     * Time in ms of the last login page actually requested; presentLoginActivity drops calls made
     * within 2000 ms of it.
     */
    private long startPresentLoginTime;
    private int createdActivityCount = 0;
    private List<Activity> startedActivities = new ArrayList<>();

    /**
     * Becomes true when the setup-end event is handled and false again on terminate; it gates
     * repeated setup and the refresh done on become-active.
     */
    private boolean setupComplete;
    /**
     * True while the repeat-login dialog is showing; it blocks a second dialog and stops
     * auth-invalid events from opening the login page.
     */
    private boolean repeatLoginAlerting = false;

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed right after the base context is set, before Tinker, so later code
        // can reach classes in secondary dex files.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    public BeeBaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent, Resources[] resources, ClassLoader[] classLoader, AssetManager[] assetManager) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {

        // Logs the hash codes of the loader that loaded this class and of the application's loader
        // so the two can be compared.
        Log.e("app.info", "app like onCreate: " + getClass().getClassLoader().hashCode() + " Application.classloader: " + getApplication().getClassLoader().hashCode());

        // Unlike the steps after the process check, prepareBaseLib runs in every process, and it
        // runs before super.onCreate.
        prepareBaseLib();

        super.onCreate();

        Logger.info("app.info", "run process: " + AppUtil.getProcessName());
        // 只在主进程中初始化。
        if (!isInMainProcess()) {
            return;
        }

        // On an emulator the app shows a toast and exits: the timer waits 3000 ms so the toast can
        // be read, then kills the process, and the return skips event registration and all setup
        // meanwhile.
        if (DeviceInfoUtil.isEmulator()) {
            Toast.makeText(getApplication(), "为了获取跑步路径，请到真机设备中使用！谢谢", Toast.LENGTH_LONG).show();

            Observable.timer(3000, TimeUnit.MILLISECONDS) // 提示显示 3 秒后执行。
                .subscribe(new BeeEmptySubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        AppUtil.killApp();
                    }
                });
            return;
        }

        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // onCreate from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // prepareEnviron runs after registration, so events it posts reach this object's handlers.
        prepareEnviron();

        setupEventListeners();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info("app.info", "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.info("app.info", "onTrimMemory: " + level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.info("app.info", "onTerminal");
    }

    /**
     * 检查当前是否正在运行主进程。
     *
     * @return
     */
    public boolean isInMainProcess() {
        // Android names secondary processes as the package name plus ":suffix", e.g.
        // "org.example:push" contains ':' and yields false, while the main process name has no
        // colon.
        String process = AppUtil.getProcessName();
        return !process.contains(":");
    }

    /**
     * 配置事件监听器。
     */
    public void setupEventListeners() {
        // The listener maintains lastResumedActivity, startedActivities and createdActivityCount;
        // calling this method twice would register a second listener and count every activity
        // twice.
        getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    /**
     * 当应用切入到背景运行时。
     *
     * @param event
     */
    public void onEventMainThread(BeeAppEventEnterBackground event) {
        Logger.warn("event", "BeeAppEventEnterBackground");
        background = true;
    }

    /**
     * 开始准备环境。
     *
     * @param event
     */
    public void onEventMainThread(final BeeAppEventSetupEnvironBegin event) {
        Logger.info("event", "BeeAppEventSetupEnvironBegin+");
        // Once setup has ended, further begin events are ignored; after a terminate event resets
        // the flag, a new begin event runs setup again.
        if (!setupComplete) {
            // Per setupEnvironAsync's contract this part runs off the main thread: onCompleted
            // registers the asset fonts and then calls setupEnvironAsync with the event's root
            // activity.
            AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>() {
                @Override
                public void onCompleted() {
                    hackCustomFontUniform();
                    setupEnvironAsync(event.getRootActivity());
                }
            });
            // setupEnviron runs synchronously on the main thread and the end event is posted right
            // after it, without waiting for the background part, so setupComplete can be true
            // while setupEnvironAsync is still running.
            setupEnviron(event.getRootActivity());
            onSetupEnvironComplete();
        }
        Logger.info("event", "BeeAppEventSetupEnvironBegin-");
    }

    /**
     * 当环境已经准备完毕时。
     *
     * @param event
     */
    public void onEventMainThread(BeeAppEventSetupEnvironEnd event) {
        Logger.info("event", "BeeAppEventSetupEnvironEnd");
        // From here on begin events are skipped and become-active events refresh remote config and
        // system info.
        setupComplete = true;
    }

    /**
     * 事件订阅者抛出异常时。
     *
     * @param event
     */
    public void onEventMainThread(SubscriberExceptionEvent event) {
        // EventBus posts this event when a subscriber method throws; the throwable is only logged.
        Logger.warn("BeeApplication", "onEventMainThread", event.throwable);
    }

    /**
     * 当检测到重复登录时。
     *
     * @param event
     */
    public void onEventMainThread(BeeAppEventUserRepeatLogin event) {
        Logger.info("event", "BeeAppEventUserRepeatLogin");
        // The login state is cleared even when the dialog below is not shown.
        BeeUserManager.clearLoginState();
        // The dialog needs a resumed activity as its context, is not shown over the loading or
        // share pages, and only one is shown at a time.
        if (lastResumedActivity != null && !(lastResumedActivity instanceof BeeLoadingActivity) && !(lastResumedActivity instanceof BeeShareActivity) && !repeatLoginAlerting) {
            repeatLoginAlerting = true;
            new AlertDialog.Builder(lastResumedActivity)
                .setTitle("您的账号在其他设备登录")
                .setMessage("登录时间：" + StringUtil.defaultIfBlank(event.getLastLoginTimeStr(), "未知")
                    + "\r\n登录设备: " + StringUtil.defaultIfBlank(event.getDeviceMode(), "未知")
                    + "\r\n\n"
                    + "\r\n如果您并未进行登录操作，可能是您的账号已经泄露，请尽快核实修改。"
                    + "\r\n\r\n如有疑问请邮件至：feedback@mail.example"
                )
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // After a button click the dialog is dismissed, so the dismiss listener
                        // still resets the flag; presentLoginActivity may still drop this request
                        // if the guide page is in front or a login page was requested within 2000
                        // ms.
                        presentLoginActivity();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        // Resetting here, on every way the dialog closes, lets later repeat-login
                        // and auth-invalid events act again; the dismiss event tells other
                        // subscribers the dialog is gone.
                        repeatLoginAlerting = false;
                        EventBus.getDefault().post(new BeeAppEventUserRepeatLoginDialogDismiss());
                    }
                })
                .show();
        }
    }

    /**
     * 当用户认证失败时。
     *
     * @param event
     */
    public void onEventMainThread(BeeAppEventUserAuthInvalid event) {
        Logger.info("event", "BeeAppEventUserAuthInvalid");
        // While the repeat-login dialog is showing, its own button leads to the login page, so
        // this event does nothing.
        if (!repeatLoginAlerting) {
            presentLoginActivity();
        }
    }

    private void presentLoginActivity() {
        // The guide page is already in front, so nothing is opened.
        if (lastResumedActivity instanceof BeeGuideActivity) {
            return;
        }

        long time = System.currentTimeMillis();
        // Debounce: a call at 10000 ms sets the start time; one at 11500 ms is dropped (1500 <
        // 2000) without updating it; one at 12100 ms proceeds (2100 ms).
        if (time - startPresentLoginTime < 2000) {
            // 防止多次呼出登录页面。
            return;
        }
        startPresentLoginTime = time;
        // singleTop is true, so the guide page is not opened on top of itself.
        presentActivity(BeeGuideActivity.class, null, true, true);
    }

    /**
     * 即将成为前端展示画面时。
     *
     * @param event
     */
    public void onEventMainThread(BeeAppEventBecomeActive event) {
        Logger.warn("event", "BeeAppEventBecomeActive");
        background = false;
        // Becoming active before setup only clears the background flag; config and update info are
        // fetched only after setup has ended.
        if (!setupComplete) {
            Logger.info("event", "no setup but become active");
            return;
        } else {
            ConfigManager.getInstance().fetchRemote();
            ManagerBus.getManager(UpdateChecker.class).refreshSystemInfo();
            Logger.debug("event", "update config");
        }
    }

    /**
     * 当应用即将终止执行时。
     *
     * @param event
     */
    public void onEventMainThread(BeeAppEventTerminate event) {
        Logger.info("event", "app will teminate");
        // Resetting the flag lets the next begin event rerun setup; clearing the resumed activity
        // makes the navigation helpers wait and suppresses the repeat-login dialog until an
        // activity resumes again.
        setupComplete = false;
        lastResumedActivity = null;
        ManagerBus.getManager(SpeechManager.class).stop();
    }

    /**
     * 当需要登录账号到系统时。
     *
     * @param event 事件内容。
     */
    public void onEventMainThread(BeeAppEventUserLogin event) {
        BeeUserManager.saveLoginResult(event);
        // Relies on saveLoginResult having just stored the current user.
        String userId = String.valueOf(BeeUserManager.getCurrentUser().getUserId());
        Logger.info("event", "BeeAppEventUserLogin: [{}]", userId);
        // The same user id string is logged and passed to analytics, then the user's push alias is
        // bound.
        AnalyticsManager.setUserId(userId);
        BeePushManager.bindUser(BeeUserManager.getCurrentUser().getPushAlias());
    }

    /**
     * 当需要退出账号到系统时。
     *
     * @param event 事件内容。
     */
    public void onEventMainThread(BeeAppEventUserLogout event) {
        Logger.info("event", "BeeAppEventUserLogout");
        BeeUserManager.clearLoginState();
        AnalyticsManager.flush();
        // The alias comes from the event, not from BeeUserManager, whose login state was cleared
        // two lines earlier.
        BeePushManager.unbindUser(event.getPushAlias());
    }

    /**
     * 准备基础函数库，在 super.onCreate() 之前调用。
     */
    public abstract void prepareBaseLib();

    /**
     * 这个方法在主进程启动时运行一次，因此不应该放置非常耗费时间的代码在里面。
     */
    public abstract void prepareEnviron();

    /**
     * 进行环境配置。该方法会在主线程运行。
     *
     * @param rootActivity
     */
    public abstract void setupEnviron(Activity rootActivity);

    /**
     * 进行环境配置。该方法会在异步线程运行。
     *
     * @param rootActivity 获取当前主 Activity。
     */
    public abstract void setupEnvironAsync(Activity rootActivity);

    /**
     * 当环境配置完毕时。
     */
    protected final void onSetupEnvironComplete() {
        // Final so subclasses cannot change it; this is the only place in this class that posts
        // the end event, which sets setupComplete.
        EventBus.getDefault().post(new BeeAppEventSetupEnvironEnd());
    }

    /**
     * 判断程序是切入背景中运行。
     *
     * @return 切入背景中运行返回 true，否则返回false。
     */
    public boolean isBackground() {
        return background;
    }

    /**
     * 进入指定页面。
     *
     * @param activityClass 指定页面类。
     * @param bundle        指定参数。
     * @param animated      是否显示动画。
     */
    public void pushActivity(final Class activityClass, final Bundle bundle, final boolean animated) {
        // emptyOnMainThread moves the work onto the main thread, where the lifecycle callbacks
        // write lastResumedActivity.
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            @Override
            public void onCompleted() {
                Activity activity = getLastResumedActivity();
                if (activity != null) {
                    ActivityTransitionHelper.startActivityPush(activity, activityClass, bundle, animated);
                } else {
                    // No activity is resumed, for example between one activity's pause and the
                    // next one's resume. This retries every NetworkConstants.timeout / 2 ms with no
                    // limit. The timer fires off the main thread, so the recursive call goes back
                    // through emptyOnMainThread.
                    Observable.timer(NetworkConstants.timeout / 2, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                        @Override
                        public void call(final Long aLong) {
                            pushActivity(activityClass, bundle, animated);
                        }
                    });
                }
            }
        });
    }

    /**
     * 返回到指定页面。
     *
     * @param activityClass 指定页面类。
     * @param bundle        指定参数。
     * @param animated      是否显示动画。
     */
    public void unrevealActivity(final Class activityClass, final Bundle bundle, final boolean animated) {
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            @Override
            public void onCompleted() {
                Activity activity = getLastResumedActivity();
                if (activity != null) {
                    ActivityTransitionHelper.startActivityUnreveal(activity, activityClass, bundle, animated);
                } else {
                    // Same unbounded retry as pushActivity while no activity is resumed; the
                    // caller gets no signal when the page finally opens.
                    Observable.timer(NetworkConstants.timeout / 2, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                        @Override
                        public void call(final Long aLong) {
                            unrevealActivity(activityClass, bundle, animated);
                        }
                    });
                }
            }
        });
    }

    /**
     * 缩放入指定页面。
     *
     * @param activityClass 指定页面类。
     * @param bundle        指定参数。
     * @param animated      是否显示动画。
     */
    public void zoomInActivity(final Class activityClass, final Bundle bundle, final boolean animated) {
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            @Override
            public void onCompleted() {
                Activity activity = getLastResumedActivity();
                if (activity != null) {
                    ActivityTransitionHelper.startActivityZoom(activity, activityClass, bundle, animated);
                } else {
                    // Same retry as the other helpers; the zoom transition is left to
                    // ActivityTransitionHelper.
                    Observable.timer(NetworkConstants.timeout / 2, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                        @Override
                        public void call(final Long aLong) {
                            zoomInActivity(activityClass, bundle, animated);
                        }
                    });
                }
            }
        });
    }

    /**
     * 打开指定页面。
     *
     * @param activityClass 指定页面类。
     * @param bundle        指定参数。
     * @param animated      是否显示动画。
     * @param singleTop     当前页面已是目标页面时是否不再打开。
     */
    public void presentActivity(final Class activityClass, final Bundle bundle, final boolean animated, final boolean singleTop) {
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            @Override
            public void onCompleted() {
                Activity activity = getLastResumedActivity();
                if (activity != null) {
                    // Equivalent to !singleTop || class differs; the check compares exact classes,
                    // so a subclass of the target class is still opened.
                    if (!singleTop || singleTop && activity.getClass() != activityClass) {
                        ActivityTransitionHelper.startActivityPresent(activity, activityClass, bundle, animated);
                    }
                } else {
                    // The retry keeps the singleTop flag, so the check above applies again once an
                    // activity resumes.
                    Observable.timer(NetworkConstants.timeout / 2, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                        @Override
                        public void call(final Long aLong) {
                            presentActivity(activityClass, bundle, animated, singleTop);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取当前正在访问的网页地址。如果当前没有访问网页，则返回空 null。
     *
     * @return
     */
    public String getLastResumeActivityUrl() {
        Activity activity = getLastResumedActivity();
        // Returns null when no activity is resumed or the resumed one is not a BeeWebPageActivity.
        if (activity != null && activity instanceof BeeWebPageActivity) {
            return ((BeeWebPageActivity) activity).getCurrentUrl();
        } else {
            return null;
        }
    }

    /**
     * 获取上一个恢复焦点的 Activity。
     *
     * @return 上一个处于焦点状态的 Activity。
     */
    public Activity getLastResumedActivity() {
        return lastResumedActivity;
    }

    /**
     * 获取上一个已经启动的 Activity。
     *
     * @return 上一个 Activity。
     */
    public Activity getLastStartedActivity() {
        // Returns null for an empty list, otherwise the last element, i.e. the most recently
        // started activity still not stopped.
        return startedActivities.size() <= 0 ? null :
            startedActivities.get(startedActivities.size() - 1);
    }

    /**
     * 上一个已恢复焦点的 Activity 是否 Class 为所指定的类。
     *
     * @param classObject 指定类。
     * @return 如果是返回 true，否则返回 false。
     */
    public boolean instanceOfLastResumedActivity(Class classObject) {
        Activity lastResumedActivity = getLastResumedActivity();
        // isAssignableFrom lets subclasses match, unlike the exact class check in presentActivity;
        // with nothing resumed the answer is false.
        return lastResumedActivity == null ? false : classObject.isAssignableFrom(lastResumedActivity.getClass());
    }

    /**
     * 检测环境是否已经配置好。
     *
     * @return
     */
    public boolean isSetupComplete() {
        return setupComplete;
    }

    /**
     * 获取应用环境。
     */
    public AppEnvironment getAppEnv() {
        return AppConfig.getApiClient();
    }

    /**
     * 获取当前创建的 {@link Activity} 数量。
     *
     * @return
     */
    public int getCreatedActivityCount() {
        return createdActivityCount;
    }

    /**
     * 获取默认首页关联的 {@link Activity} 的类。
     *
     * @return {@link Activity} 类
     */
    public abstract Class getHomeActivityClass();

    /**
     * 统一字体。
     */
    private void hackCustomFontUniform() {
        try {
            // Reflects into Typeface's private static map of system font families; for a static
            // field the argument passed to field.get is ignored.
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            Map<String, Typeface> sSystemFontMap = (Map<String, Typeface>) field.get(Typeface.class);
            // Each file in the app's assets "fonts" folder is loaded as a typeface.
            String[] names = getApplication().getAssets().list("fonts");
            for (String name : names) {
                Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), String.format("fonts/%s", name));
                // The key is the file name up to its first dot, e.g. "Foo.ttf" becomes family
                // "Foo", so Typeface.create with that family name resolves to the asset font.
                sSystemFontMap.put(name.substring(0, name.indexOf('.')), typeface);
            }
        } catch (Exception e) {
            // Any failure is logged: a missing field, an asset error, or a file name with no dot
            // (indexOf returns -1 and substring throws). Fonts already added stay in the map; the
            // rest of the folder is skipped.
            Logger.warn("BeeApplication", "register custom fonts fail.", e);
        }
    }
}
