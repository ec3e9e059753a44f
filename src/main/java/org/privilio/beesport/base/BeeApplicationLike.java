/*
 * Runs the app-wide side of an Android Application that forwards its lifecycle calls here. It
 * tracks activities through lifecycle callbacks and turns counts into EventBus events for
 * foreground, background and terminate. It handles login, logout and auth events on the main
 * thread, and sets up the environment once. It also offers navigation helpers that start, replace
 * or pop screens from the last resumed activity, retrying while none exists.
 */
package org.privilio.beesport.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.mob.tools.MobUIShell;

import de.greenrobot.event.EventBus;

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
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.manager.AnalyticsManager;
import org.privilio.beesport.base.manager.push.BeePushManager;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.speech.SpeechManager;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.activity.TrackedActivity;
import org.privilio.beesport.base.view.activity.login.BeeGuideActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.activity.webpage.BeeWebPageActivity;
import org.privilio.beesport.wxapi.WXEntryActivity;

import rx.Observable;
import rx.functions.Action1;

public abstract class BeeApplicationLike {

    private Application application;
    private boolean setupComplete;
    /**
     * Set on every resume except BeeLoadingActivity screens and cleared on terminate; dialogs and
     * navigation helpers use it as their source activity, so a null value makes them skip or wait.
     */
    private Activity lastResumedActivity;
    /**
     * Counts created, non-ignored activities; when onActivityDestroyed brings it to zero or below,
     * BeeAppEventTerminate is posted.
     */
    private int createdActivityCount = 0;
    /**
     * Non-ignored activities between start and stop, in start order; going from empty to one posts
     * BecomeActive and back to empty posts EnterBackground.
     */
    private List<Activity> startedActivities = new ArrayList<>();
    /**
     * Navigation stack used by popOnceOrMoreActivity and replaceActivity; its last entry is
     * treated as the top screen.
     */
    private List<Activity> activityStack = new ArrayList<>();
    /**
     * Keeps at most one repeat-login dialog open, and makes auth-invalid events wait while it is
     * shown.
     */
    private boolean repeatLoginDialogShowing = false;
    private boolean background;
    /**
     * Time in milliseconds of the last guide-screen launch, used to drop launches that come less
     * than 2000 ms apart; it starts at 0, so the first launch always passes.
     */
    private long lastGuideTime;

    public BeeApplicationLike(Application application) {
        this.application = application;
    }

    @SuppressWarnings("ConstantConditions")
    public Application getApplication() {
        return application;
    }

    public void onCreate() {
        // Logs the hash codes of this class's loader and the Application's loader, so the two
        // loaders can be compared in the log.
        Log.e("app.info", "app like onCreate: " + getClass().getClassLoader().hashCode() +
                          " Application.classloader: " + getApplication().getClassLoader().hashCode());

        // Base libraries are prepared in every process, before the check below limits the rest to
        // the main process.
        prepareBaseLib();

        Logger.error("app.info", "run process: " + AppUtil.getProcessName());

        // Secondary Android processes have a ':' in their process name, so event registration and
        // environment preparation run once, in the main process only.
        if (isInMainProcess()) {
            if (DeviceInfoUtil.isEmulator()) {
                //
                // 非真机设备警告
                //
                Toast.makeText(getApplication(), "为了获取跑步路径，请到真机设备中使用！谢谢",Toast.LENGTH_LONG).show();
                // After 3000 ms the process is killed; the return below skips EventBus
                // registration and setup, so an emulator run never reaches the environment code.
                Observable.timer(3000, TimeUnit.MILLISECONDS).subscribe(new BeeEmptySubscriber<Long>(){
                    @Override
                    public void onNext(Long aLong) {
                        killApp(aLong);
                    }

                    public void killApp(Long aLong) {
                        //
                        // 三秒钟后自杀！
                        //
                        AppUtil.killApp();
                        return;
                    }
                });
                return;
            }

            //
            //注册事件监听器
            //
            if (EventBus.getDefault().isRegistered(this) == false) {
                EventBus.getDefault().register(this);
            }

            prepareEnviron();
            // Lifecycle tracking is registered after prepareEnviron, so activities created before
            // this point are not counted.
            setupEventListeners();
        }
    }

    public void onLowMemory() {
        Logger.error("app.info", "onLowMemory");
    }

    public void onTrimMemory(int level) {
        Logger.error("app.info", "onTrimMemory: " + level);
    }

    public void onTerminate() {
        Logger.error("app.info", "onTerminal");
    }

    abstract public void prepareBaseLib();

    abstract public void prepareEnviron();

    abstract public Class getHomeActivityClass();

    abstract public void setupEnvironAsync(Activity rootActivity);

    abstract public void setupEnviron(Activity rootActivity);

    public void onBaseContextAttached(Context base) {
        // MultiDex must be installed while the base context is attached, before any class from a
        // secondary dex file is loaded.
        MultiDex.install(base);
    }

    public boolean isInMainProcess(){
        return AppUtil.getProcessName().contains(":") == false;
    }

    /**
     * Installs the ActivityTracker, which drives the BecomeActive, EnterBackground and Terminate
     * events handled below.
     */
    public void setupEventListeners() {
        getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public void onEventMainThread(BeeAppEventEnterBackground e) {
        //
        // 用户进入后台
        //
        Logger.warn("event", "BeeAppEventEnterBackground");
        background = true;
    }

    public void onEventMainThread(final BeeAppEventSetupEnvironBegin event) {
        //
        // 开始设置环境
        //
        Logger.error("event", "BeeAppEventSetupEnvironBegin+");
        // setupComplete is set only by the SetupEnvironEnd handler, so setup runs again after a
        // terminate event clears the flag.
        if (setupComplete == false) {
            // Fonts and setupEnvironAsync run in the completion callback of AppUtil.justOnIo(),
            // apart from the synchronous setupEnviron call that follows on the main thread.
            AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>(){
                @Override
                public void onCompleted() {
                    registerCustomFonts();
                    setupEnvironAsync(event.getRootActivity());
                }
            });

            setupEnviron(event.getRootActivity());
            // Posting the end event is what sets setupComplete; until it is handled, BecomeActive
            // skips the update and config refresh.
            postSetupEnvironEnd();
        }
        Logger.error("event", "BeeAppEventSetupEnvironBegin-");
    }

    public void onEventMainThread(BeeAppEventSetupEnvironEnd event) {
        //
        // 环境设置结束...
        //
        Logger.error("event", "BeeAppEventSetupEnvironEnd");
        setupComplete = true;
    }

    /**
     * Exceptions thrown by any subscriber handler reach here as SubscriberExceptionEvent and are
     * only logged.
     */
    public void onEventMainThread(de.greenrobot.event.SubscriberExceptionEvent event) {
        Logger.info("BeeApplication", "onEventMainThread", event.throwable);
    }

    public void onEventMainThread(BeeAppEventUserRepeatLogin event) {
        //
        // 用户在其他设备登录
        //
        Logger.error("event", "BeeAppEventUserRepeatLogin");
        // Login state is cleared before any check, so the user is logged out even when no dialog
        // can be shown.
        BeeUserManager.clearLoginState();
        // No dialog is shown without a resumed activity to host it, or while a loading or share
        // screen is on top.
        if (lastResumedActivity == null || lastResumedActivity instanceof BeeLoadingActivity || lastResumedActivity instanceof BeeShareActivity) {
            return;
        }

        if (repeatLoginDialogShowing) {
            return;
        }

        repeatLoginDialogShowing = true;

        new AlertDialog.Builder(lastResumedActivity).
            setTitle("您的账号在其他设备登录").
            setMessage("登录时间：" + StringUtil.defaultIfBlank(event.getLastLoginTimeStr(), "未知") +
                  "\r\n登录设备: " + StringUtil.defaultIfBlank(event.getDeviceMode(), "未知") +
                  "\r\n\n" + "\r\n如果您并未进行登录操作，可能是您的账号已经泄露，请尽快核实修改。" + "\r\n\r\n如有疑问请邮件至：" +
                  "feedback@mail.example").
            setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                // Re-login goes through presentGuideActivity, so its guide-screen and 2000 ms
                // checks still apply.
                public void onClick(DialogInterface dialog, int which) {
                    presentGuideActivity();
                }
            }).
            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                // Dismiss runs for either button or a cancel, so the flag is always reset and the
                // dismiss event always posted.
                public void onDismiss(DialogInterface dialog) {
                    repeatLoginDialogShowing = false;
                    EventBus.getDefault().post(new BeeAppEventUserRepeatLoginDialogDismiss());
                }
            }).show();
    }

    public void onEventMainThread(BeeAppEventUserAuthInvalid event) {
        //
        // 用户登录信息已失效
        //

        Logger.error("event", "BeeAppEventUserAuthInvalid");
        // While the repeat-login dialog is open, the user reaches the guide screen through its
        // button instead.
        if (repeatLoginDialogShowing) {
            return;
        }

        presentGuideActivity();
    }

    private void presentGuideActivity() {
        // Does nothing if the guide screen is already on top.
        if (lastResumedActivity != null && lastResumedActivity instanceof BeeGuideActivity) {
            return;
        }

        long now = System.currentTimeMillis();

        // For example, a launch at 10000 ms sets lastGuideTime; a call at 11500 ms (difference
        // 1500) is dropped, and one at 12000 ms (difference 2000) goes through.
        if (now - lastGuideTime < 2000) {
            return;
        }

        lastGuideTime = now;
        // singleTop is true, so presentActivity also skips the launch when the top activity's
        // class is exactly BeeGuideActivity.
        presentActivity(BeeGuideActivity.class, null, true, true);
    }

    public void onEventMainThread(BeeAppEventBecomeActive event) {
        //
        // 用户回到前台
        //
        Logger.warn("event", "BeeAppEventBecomeActive");
        background = false;

        // Returning to the foreground before setup has finished only logs; the update checker and
        // remote config need the environment set up first.
        if (setupComplete == false) {
            Logger.error("event", "no setup but become active");
        }
        else {
            ManagerBus.getManager(UpdateChecker.class).refreshSystemInfo();
            ConfigManager.getInstance().fetchRemote();

            Logger.debug("event", "update config");
        }
    }

    public void onEventMainThread(BeeAppEventTerminate event) {
        Logger.error("event", "app will teminate");
        // Clearing the flag makes the next SetupEnvironBegin run the full setup again.
        setupComplete = false;
        lastResumedActivity = null;
        ManagerBus.getManager(SpeechManager.class).stop();
    }

    public void onEventMainThread(BeeAppEventUserLogin event) {
        //
        // 用户登录后触发事件
        //
        BeeUserManager.saveLoginResult(event);
        String userId = String.valueOf(BeeUserManager.getCurrentUser().getUserId());
        Logger.error("event", "BeeAppEventUserLogin: [{}]", userId);
        AnalyticsManager.setUserId(userId);
        // Login binds the current user's push alias, while logout unbinds the alias carried by the
        // logout event.
        BeePushManager.bindUser(BeeUserManager.getCurrentUser().getPushAlias());
    }

    public void onEventMainThread(BeeAppEventUserLogout event) {
        //
        // 用户注销后的事件
        //

        Logger.error("event", "BeeAppEventUserLogout");
        BeeUserManager.clearLoginState();
        AnalyticsManager.flush();
        BeePushManager.unbindUser(event.getPushAlias());
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (isIgnoredActivity(activity)) {
                return;
            }
            createdActivityCount += 1;
        }

        private boolean isIgnoredActivity(Activity activity) {
            // Activities of these four types are left out of the created count, the started list
            // and the stack.
            return activity instanceof TrackedActivity
                || activity instanceof MobUIShell
                || activity instanceof WXEntryActivity
                || activity instanceof BeeShareActivity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (isIgnoredActivity(activity) == false) {
                // The first non-ignored activity to start after none were started marks the app
                // coming to the foreground.
                if (startedActivities.size() == 0) {
                    EventBus.getDefault().post(new BeeAppEventBecomeActive());
                }
                startedActivities.add(activity);

                // The same activity is not added twice when it restarts while already on top, for
                // example after returning from the home screen.
                if (activityStack.size() == 0 || activity != activityStack.get(activityStack.size() - 1)) {
                    activityStack.add(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only loading screens are skipped here, not the ignored types, so a share screen can
            // become lastResumedActivity.
            if (activity instanceof BeeLoadingActivity) {
                return;
            }

            lastResumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (isIgnoredActivity(activity) == false) {
                startedActivities.remove(activity);
                // When the last non-ignored started activity stops, the app counts as in the
                // background; for example, one started activity stopping takes the size from 1 to
                // 0 and posts EnterBackground.
                if (startedActivities.size() == 0) {
                    EventBus.getDefault().post(new BeeAppEventEnterBackground());
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (isIgnoredActivity(activity) == false) {
                // Activities already taken off the stack by popOnceOrMoreActivity or
                // replaceActivity are simply not found here; the count still goes down.
                activityStack.remove(activity);
                createdActivityCount -= 1;
                if (createdActivityCount <= 0) {
                    EventBus.getDefault().post(new BeeAppEventTerminate());
                }
            }
        }
    }

    /**
     * Subclasses can call this to post the setup-end event, which sets setupComplete.
     */
    final protected void postSetupEnvironEnd() {
        EventBus.getDefault().post(new BeeAppEventSetupEnvironEnd());
    }

    public boolean isBackground() {
        return background;
    }

    public void pushActivity(final Class target, final Bundle bundle, final boolean animated) {
        // The work runs in the completion callback of AppUtil.emptyOnMainThread(), so callers on
        // any thread can use this method.
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>(){
            @Override
            public void onCompleted() {
                Activity src = getLastResumedActivity();
                if (src != null) {
                    ActivityTransitionHelper.startActivityPush(src, target, bundle, animated);
                    return;
                }

                // wait until top activity exists
                Observable.timer(NetworkConstants.timeout / 2, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        pushActivity(target, bundle, animated);
                    }
                });
            }
        });
    }

    /**
     * Same wait-and-retry flow as pushActivity, but starts the target with the unreveal
     * transition.
     */
    public void unrevealActivity(final Class target, final Bundle bundle, final boolean animated) {
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>(){
            @Override
            public void onCompleted() {
                Activity src = getLastResumedActivity();
                if (src != null) {
                    ActivityTransitionHelper.startActivityUnreveal(src, target, bundle, animated);
                    return;
                }

                // wait until top activity exists
                Observable.timer(NetworkConstants.timeout / 2, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        unrevealActivity(target, bundle, animated);
                    }
                });
            }
        });
    }

    public void presentActivity(final Class target, final Bundle bundle, final boolean animated, final boolean singleTop) {
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>(){
            @Override
            public void onCompleted() {
                Activity src = getLastResumedActivity();
                if (src != null) {
                    // The condition comes down to: start unless singleTop is set and the top
                    // activity's class equals target exactly; a subclass of target does not count
                    // as a match.
                    if (singleTop == false || (singleTop && src.getClass() != target)) {
                        ActivityTransitionHelper.startActivityPresent(src, target, bundle, animated);
                    }

                    return;
                }

                // wait until top activity exists
                Observable.timer(NetworkConstants.timeout / 2, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        presentActivity(target, bundle, animated, singleTop);
                    }
                });
            }
        });
    }

    /**
     * Same wait-and-retry flow as pushActivity, using the zoom transition.
     */
    public void zoomInActivity(final Class target, final Bundle bundle, final boolean animated) {
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>(){
            @Override
            public void onCompleted() {
                Activity src = getLastResumedActivity();
                if (src != null) {
                    ActivityTransitionHelper.startActivityZoom(src, target, bundle, animated);
                    return;
                }

                // wait until top activity exists
                Observable.timer(NetworkConstants.timeout / 2, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        zoomInActivity(target, bundle, animated);
                    }
                });
            }
        });
    }

    public String getLastResumeActivityUrl() {
        Activity activity = getLastResumedActivity();
        // Only web page screens have a URL; any other top activity, or none, gives null.
        if (activity != null && activity instanceof BeeWebPageActivity) {
            return ((BeeWebPageActivity)activity).getCurrentUrl();
        }

        return null;
    }

    public Activity getLastResumedActivity() {
        return lastResumedActivity;
    }

    public Activity getLastStartedActivity() {
        if (startedActivities.size() <= 0) {
            return null;
        }

        // Returns the activity started most recently among those not yet stopped.
        return startedActivities.get(startedActivities.size() - 1);
    }

    public boolean instanceOfLastResumedActivity(Class clazz) {
        Activity activity = getLastResumedActivity();
        if (activity == null) {
            return false;
        }

        // Uses isAssignableFrom, so a subclass of clazz on top also returns true.
        return clazz.isAssignableFrom(activity.getClass());
    }

    public boolean isSetupComplete() {
        return setupComplete;
    }

    public AppEnvironment getAppEnv() {
        return AppConfig.getApiClient();
    }

    public int getCreatedActivityCount() {
        return createdActivityCount;
    }

    /**
     * Puts every file in the assets "fonts" folder into Typeface's private system font map through
     * reflection, keyed by the file name up to its first dot, so "Foo.ttf" becomes "Foo".
     */
    private void registerCustomFonts(){
        try {
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            //noinspection unchecked
            Map<String, Typeface> fontMap = (Map<String, Typeface>) field.get(Typeface.class);

            //noinspection ConstantConditions
            String[] fontNames = getApplication().getAssets().list("fonts");
            for (String fontName : fontNames) {
                Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), String.format("fonts/%s", fontName));
                // A file name with no dot makes substring throw; the catch below logs it and the
                // remaining fonts are not registered.
                fontMap.put(fontName.substring(0, fontName.indexOf('.')), typeface);
            }

        } catch (Exception e) {
            Logger.info("BeeApplication", "register custom fonts fail.", e);
        }
    }

    // removes one or more top activities
    public void popOnceOrMoreActivity(final int count) {
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>(){
            @Override
            public void onCompleted() {
                // At least one activity always stays: with 3 on the stack, count 2 pops two, but
                // with 2 on the stack count 2 does nothing; count 0 or less also does nothing.
                if (count <= 0 || activityStack.size() <= count) {
                    return;
                }

                int counter = count;
                do {
                    // Each activity is removed from the stack before it is asked to go back, so
                    // the loop moves down the stack without depending on when the destroy callback
                    // comes.
                    Activity lastActivity = activityStack.remove(activityStack.size() - 1);
                    // BaseActivity screens go back through their own onBack; any other activity
                    // uses the platform back handling.
                    if (lastActivity instanceof BaseActivity) {
                        ((BaseActivity) lastActivity).onBack();
                    }
                    else {
                        lastActivity.onBackPressed();
                    }
                } while (--counter > 0);
            }
        });
    }

    public void replaceActivity(final Class target, final Bundle bundle, final boolean animated) {
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>(){
            @Override
            public void onCompleted() {
                // The top is finished only when another activity remains beneath it; with one or
                // none on the stack the target is pushed on top.
                if (activityStack.size() > 1) {
                    Activity lastActivity = activityStack.remove(activityStack.size() - 1);
                    lastActivity.finish();
                }

                // The push starts from lastResumedActivity, which the finish above does not change
                // until another activity is resumed.
                ActivityTransitionHelper.startActivityPush(getLastResumedActivity(), target, bundle, animated);
            }
        });
    }
}
