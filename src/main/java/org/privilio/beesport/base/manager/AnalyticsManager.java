/*
 * Sets up crash reporting (CrashReport) and usage analytics (MobclickAgent), then routes page
 * views, user sign-in and custom events to them through static methods. init must run before the
 * rest, because setUserId and the tracking calls use SDKs that it configures. A shared
 * commonParams map is merged under every trackEvent and trackEventWithType payload, and
 * putCommonParam and setUserId edit it. recordEvent is a separate path that posts to the app's own
 * ApiClient instead.
 */
package org.privilio.beesport.base.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.d.ActionRegistry;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.fragment.BaseFragment;

public class AnalyticsManager {

    /**
     * Base parameters copied into each event map before the per-call params, so a per-call key
     * overrides a common key with the same name.
     */
    private static Map commonParams = new HashMap();

    public static void init() {
        String versionName = org.privilio.beesport.AppConfig.getVersionName();
        Application application = org.privilio.beesport.AppConfig.getApplication();

        // Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(AppConfig.getChannelId());
        strategy.setEnableANRCrashMonitor(true);//监控ANR
        strategy.setEnableNativeCrashMonitor(true);//monitor  native crash (so  crash)
        strategy.setAppVersion(versionName);

        CrashReport.initCrashReport(application, AppConfig.getAppKey(), false, strategy);

        CrashReport.setUserSceneTag(application, org.privilio.beesport.AppConfig.getVersionCode());

        // Analytics SDK
        MobclickAgent.UMAnalyticsConfig analyticsConfig = new MobclickAgent.UMAnalyticsConfig(application, AppConfig.getAppSecret(), AppConfig.getChannelId(),
                MobclickAgent.EScenarioType.E_UM_NORMAL, false);

        MobclickAgent.startWithConfigure(analyticsConfig);

        MobclickAgent.setDebugMode(false);

        MobclickAgent.enableEncrypt(true);

        // With automatic activity duration tracking off, page views come only from the manual
        // onPageStart/onPageEnd calls in the lifecycle methods below.
        MobclickAgent.openActivityDurationTrack(false);

        // Runs after both SDKs are started because setUserId writes to both; a user id of 0 or
        // below counts as signed out and is skipped.
        long userId = BeeUserManager.getCurrentUser().getUserId();
        if (userId > 0) {
            setUserId(String.valueOf(userId));
        }

        CrashHandler.install();
    }

    /**
     * A blank key is ignored and a blank value removes the key, so putCommonParam("login_type",
     * "") drops any stored login type instead of sending an empty value.
     */
    public static void putCommonParam(String key, String value) {
        if (StringUtil.isNotBlank(key)) {
            if (StringUtil.isBlank(value)) {
                commonParams.remove(key);
            } else {
                commonParams.put(key, value);
            }
        }
    }

    /**
     * The page name is the BaseActivity's non-blank getPageName, otherwise the full class name;
     * onActivityPaused derives it the same way, so onPageStart and onPageEnd pair on the same
     * name.
     */
    public static void onActivityResumed(Activity activity) {
        String page = activity.getClass().getName();
        if (activity instanceof BaseActivity) {
            if (StringUtil.isNotBlank(((BaseActivity) activity).getPageName())) {
                page = ((BaseActivity) activity).getPageName();
            }
        }
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(activity);
    }

    public static void onActivityPaused(Activity activity) {
        String page = activity.getClass().getName();
        if (activity instanceof BaseActivity) {
            if (StringUtil.isNotBlank(((BaseActivity) activity).getPageName())) {
                page = ((BaseActivity) activity).getPageName();
            }
        }
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(activity);
    }

    /**
     * Fragments only report page start and end; the session calls onResume/onPause stay with the
     * host activity.
     */
    public static void onFragmentResumed(Fragment fragment) {
        String page = fragment.getClass().getName();
        if (fragment instanceof BaseFragment) {
            if (StringUtil.isNotBlank(((BaseFragment) fragment).getPageName())) {
                page = ((BaseFragment) fragment).getPageName();
            }
        }
        MobclickAgent.onPageStart(page);
    }

    public static void onFragmentPaused(Fragment fragment) {
        String page = fragment.getClass().getName();
        if (fragment instanceof BaseFragment) {
            if (StringUtil.isNotBlank(((BaseFragment) fragment).getPageName())) {
                page = ((BaseFragment) fragment).getPageName();
            }
        }
        MobclickAgent.onPageEnd(page);
    }

    public static void setUserId(String id) {
        // Stores the current user's login type as a common param before sign-in, so later events
        // carry it; a blank login type removes it.
        AnalyticsManager.putCommonParam(ActionRegistry.LoginType.login_type.name(), BeeUserManager.getCurrentUser().getLoginType());
        MobclickAgent.onProfileSignIn("beesport", id);
        CrashReport.setUserId(id);
    }

    public static void flush() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 跟踪事件来源
     */
    public static void trackEventFromSource(String eventId, String source, Map params) {
        // Caller params are added after "__source", so a "__source" key in params wins; common
        // params end up beneath both once trackEvent merges.
        Map eventParamMap = new HashMap();
        if (StringUtil.isNotBlank(source)) {
            eventParamMap.put("__source", source);
        }

        if (CollectionUtil.isMapNotEmpty(params)) {
            eventParamMap.putAll(params);
        }

        AnalyticsManager.trackEvent(eventId, eventParamMap);
    }

    public static void trackAction(String name) {
        Map params = new HashMap();
        params.put("__name", name);
        AnalyticsManager.trackEvent(ActionRegistry.ActType.act_common_actions.name(), params);
    }

    public static void trackEvent(String eventId, Map params) {
        // Copying commonParams gives each event a fresh map, so per-call params never write into
        // the shared map.
        Map eventParamMap = new HashMap(commonParams);
        if (CollectionUtil.isMapNotEmpty(params)) {
            eventParamMap.putAll(params);
        }
        try {
            // The last resumed activity serves as the SDK context; any exception from that lookup
            // or from the SDK call is swallowed, and the event is dropped.
            MobclickAgent.onEvent(org.privilio.beesport.AppConfig.getBase().getLastResumedActivity(), eventId, eventParamMap);
        } catch (Exception e) {
            // Ignore.
        }
    }

    public static void trackEventWithType(String eventId, int type, Map params) {
        Map eventParamMap = new HashMap(commonParams);
        if (CollectionUtil.isMapNotEmpty(params)) {
            eventParamMap.putAll(params);
        }
        try {
            // type is passed as the numeric value argument of onEventValue.
            MobclickAgent.onEventValue(org.privilio.beesport.AppConfig.getBase().getLastResumedActivity(), eventId, eventParamMap, type);
        } catch (Exception e) {
            // Ignore.
        }
    }

    public static void recordEvent(String eventId, Map params) {
        // Skipped when ManagerBus has no ApiClient; unlike trackEvent, common params are not
        // merged, and the current time in milliseconds is sent as the timestamp.
        ApiClient client = ManagerBus.getManager(ApiClient.class);
        if (client != null) {
            client.reportStatistic(System.currentTimeMillis(), eventId, params);
        }
    }

}
