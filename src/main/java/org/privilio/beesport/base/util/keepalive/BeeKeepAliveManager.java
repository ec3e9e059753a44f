/*
 * Decides, per device ROM, which system settings screens to open so the user can let the app keep
 * running in the background and start automatically, and supplies the matching tip texts. A
 * singleton, created on first use, loads a cached rule from disk when it is built. If the cache is
 * absent or expired, it requests the ROM's rule config from the server and falls back to a bundled
 * raw JSON. It then resolves the ROM version from build.prop values, picks a matching rule and
 * writes the result back to the disk cache. On Android M and later it also tracks whether battery
 * optimisation still applies to the app, which adds a battery-optimisation tip and screen. A
 * failed screen launch marks the rule as failed, re-caches it and reports the ROM.
 */
package org.privilio.beesport.base.util.keepalive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.cache.DiskCache;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.constant.ConfigKeys;
import org.privilio.beesport.base.manager.EventStats;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.req.MapParamModel;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.keepalive.model.BeeKeepAliveCacheModel;
import org.privilio.beesport.base.util.keepalive.model.BeeKeepAliveModel;
import org.privilio.beesport.base.util.keepalive.model.BeeKeepAliveRuleModel;
import org.privilio.beesport.base.util.keepalive.model.BeeKeepAliveVersionModel;

import rx.Observable;
import rx.functions.Func1;

public class BeeKeepAliveManager {
    /**
     * Read once at class load from the application object, so AppConfig's application must exist
     * before this class is first touched.
     */
    private static final String packageName = AppConfig.getApplication().getPackageName();
    private BuildPropReader propReader;
    private Context context;
    /**
     * Set by onStartFailed and stored in the cache, so the next construction treats the cache as
     * expired and refetches.
     */
    private boolean ruleFailed;
    /**
     * Either restored from the cache or set by the subscriber in fetchRules; it stays null until
     * then, or when no rule resolved, and the tip getters then fall back to battery-optimisation
     * texts.
     */
    private BeeKeepAliveRuleModel ruleModel;
    /**
     * Set when findMatchingRule falls back to the first rule, which shortens the cache lifetime
     * from 30 to 7 days.
     */
    private boolean useDefaultRule;
    /**
     * The part of a build.prop value matched by a version regex, or the whole value when the entry
     * has no regex.
     */
    private String version;
    /**
     * The full build.prop value that a version regex matched; it is set only on a regex match and
     * is sent with the unknown-ROM report.
     */
    private String rawVersion;
    private BeeKeepAliveCacheModel cacheModel;
    
    /**
     * True on Android M and later while the system still applies battery optimisation to this
     * package; below M it is never set, so it stays false.
     */
    private boolean showBatteryOptTip;
    
    private BeeKeepAliveManager() {
        propReader = BuildPropReader.getInstance();
        context = AppConfig.getApplication();
        String value = DiskCache.getValue(ConfigKeys.keepAlive, true);
        if (value != null) {
            cacheModel = new Gson().fromJson(value, BeeKeepAliveCacheModel.class);
        }
        
        // Checked on every construction, independent of the cache, because the user can change the
        // battery setting between runs.
        refreshBatteryOptStatus();
        
        if (cacheModel != null) {
            boolean cacheExpired = isCacheExpired(cacheModel);
            if (cacheExpired) {
                // ruleModel stays null until the subscriber in fetchRules sets it.
                fetchRules();
            }
            else {
                Log.d(Thread.currentThread().getName(), "rhjlog BeeKeepAliveManager: 从缓存获取");
                // Restores every value that saveCache writes, so a later onStartFailed re-saves
                // the same flags and versions.
                ruleModel = cacheModel.getRuleModel();
                useDefaultRule = cacheModel.isDefault();
                ruleFailed = cacheModel.isFailed();
                version = cacheModel.getmVersion();
                rawVersion = cacheModel.getmRawVersion();
            }
        }
        else {
            fetchRules();
        }
    }
    
    // A failed rule is always refetched; empty results and default rules live 7 days, matched rules 30 days.
    private boolean isCacheExpired(BeeKeepAliveCacheModel cacheModel) {
        long real_time = System.currentTimeMillis() - cacheModel.getCacheTime();
        if (cacheModel.isFailed()) {
            return true;
        }
        if (cacheModel.isNoDataReturn()) {
            // For example, an empty result cached 8 days ago is expired because 8 ≥ 7.
            return real_time >= 7 * DateUtils.DAY_IN_MILLIS;
        }
        // For example, a matched rule cached 8 days ago is still valid, because 8 < 30.
        return real_time >= (cacheModel.isDefault() ? 7 : 30) * DateUtils.DAY_IN_MILLIS;
    }
    
    /**
     * The server rule's message wins; otherwise the battery tip is shown while optimisation
     * applies; null means there is no tip.
     */
    public String getTipMessage() {
        if (ruleModel != null && StringUtil.isNotNullOrEmpty(ruleModel.getMessage())) {
            return ruleModel.getMessage();
        }
        
        if (showBatteryOptTip) {
            return context.getResources().getString(R.string.bee_keep_alive_android_m_tips);
        }
        
        return null;
    }
    
    /**
     * The rule's own text is used first; otherwise a generic Android M text is returned regardless
     * of the battery status, and null below M.
     */
    public String getKeepAliveTip() {
        if (ruleModel != null && StringUtil.isNotNullOrEmpty(ruleModel.getKeepAliveTip())) {
            return ruleModel.getKeepAliveTip();
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AppConfig.getApplication().getResources().getString(R.string.bee_keep_alive_android_m);
        }
        
        return null;
    }
    
    public String getAutoStartTip() {
        if (ruleModel != null && StringUtil.isNotNullOrEmpty(ruleModel.getAutoStartTip())) {
            return ruleModel.getAutoStartTip();
        }
        return null;
    }
    
    /**
     * Mirrors the branches of jumpToKeepAlive: a rule that names both a package and an activity,
     * or the battery-optimisation request screen.
     */
    public boolean hasKeepAliveRule() {
        return (ruleModel != null && ruleModel.getKeepLifeActivity() != null
                && ruleModel.getKeepLifePackage() != null) || showBatteryOptTip;
    }
    
    public boolean hasAutoStartRule() {
        return ruleModel != null && ruleModel.getAutoStartPackage() != null
                && ruleModel.getAutoStartActivity() != null;
    }
    
    /**
     * The rule's screen is preferred; only when no rule intent can be built is the system dialog
     * opened to exempt this package from battery optimisation. That dialog is started from the
     * application context, which needs FLAG_ACTIVITY_NEW_TASK.
     */
    public void jumpToKeepAlive() {
        Intent keepLifeIntent = buildKeepLifeIntent(ruleModel);
        if (keepLifeIntent == null && showBatteryOptTip && context != null) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else {
            startIntent(keepLifeIntent);
        }
    }
    
    /**
     * Rechecks only while the tip is shown; once optimisation is ignored, the flag stays false for
     * the life of the singleton.
     */
    public void refresh() {
        if (showBatteryOptTip) {
            refreshBatteryOptStatus();
        }
    }
    
    /**
     * TargetApi lets the M-only isIgnoringBatteryOptimizations call compile, while the SDK check
     * below keeps it from running on older releases.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void refreshBatteryOptStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            boolean ignoringBatteryOptimizations = powerManager
                    .isIgnoringBatteryOptimizations(packageName);
            if (ignoringBatteryOptimizations) {
                showBatteryOptTip = false;
            }
            else {
                showBatteryOptTip = true;
            }
            Log.d(Thread.currentThread().getName(),
                    "rhjlog refreshBatOptStatusInner: shouldShowBatOpt " + showBatteryOptTip);
        }
    }
    
    /**
     * Builds an explicit intent for the rule's package and activity and copies each configured
     * extra into it; it returns null when either name is missing.
     */
    private Intent buildKeepLifeIntent(BeeKeepAliveRuleModel model) {
        Intent intent = null;
        if (model != null && model.getKeepLifePackage() != null
                && model.getKeepLifeActivity() != null) {
            intent = new Intent();
            ComponentName cn = new ComponentName(model.getKeepLifePackage(),
                    model.getKeepLifeActivity());
            intent.setComponent(cn);
            
            List<BeeKeepAliveRuleModel.ExtraBean> keepLifeExtraBeen = model.getKeepLifeExtra();
            if (keepLifeExtraBeen != null) {
                for (BeeKeepAliveRuleModel.ExtraBean extraBean : keepLifeExtraBeen) {
                    intent.putExtra(extraBean.getKey(), extraBean.getValue());
                }
            }
        }
        return intent;
    }
    
    /**
     * Same flow as the keep-alive screen, but using the rule's auto-start package, activity and
     * extras.
     */
    public void startAutoStart() {
        startIntent(buildAutoStartIntent(ruleModel));
        
    }
    
    private Intent buildAutoStartIntent(BeeKeepAliveRuleModel model) {
        Intent intent = null;
        if (model != null && model.getAutoStartPackage() != null
                && model.getAutoStartActivity() != null) {
            intent = new Intent();
            ComponentName cn = new ComponentName(model.getAutoStartPackage(),
                    model.getAutoStartActivity());
            intent.setComponent(cn);
            
            List<BeeKeepAliveRuleModel.ExtraBean> autoStartExtraBeen = model.getAutoStartExtra();
            if (autoStartExtraBeen != null) {
                for (BeeKeepAliveRuleModel.ExtraBean extraBean : autoStartExtraBeen) {
                    intent.putExtra(extraBean.getKey(), extraBean.getValue());
                }
            }
        }
        return intent;
    }
    
    /**
     * Checks the intent against PackageManager before launching it. The launch goes through the
     * last resumed activity so that the custom transition can be applied afterwards. Both an
     * unresolvable intent and a thrown exception end in onStartFailed.
     */
    private void startIntent(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isIntentResolvable(intent)) {
            try {
                Activity lastResumedActivity = AppConfig.getBase().getLastResumedActivity();
                lastResumedActivity.startActivity(intent);
                lastResumedActivity.overridePendingTransition(R.anim.activity_push_in,
                        R.anim.activity_slide_out);
            }
            catch (Exception e) {
                onStartFailed();
                Logger.error("rhjlog Thread = " + Thread.currentThread().getName(),
                        "checkStartActivity: " + e.getMessage());
            }
        }
        else {
            onStartFailed();
            Logger.error(Thread.currentThread().getName(),
                    "rhjlog checkStartActivity: can't resolve Activity " + intent.toString());
        }
    }
    
    private boolean isIntentResolvable(Intent intent) {
        List<ResolveInfo> list = AppConfig.getApplication().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && list.size() > 0;
    }
    
    /**
     * Shows a toast asking the user to open the security settings by hand, then marks the rule as
     * failed and saves it, so the next construction refetches. It also reports the ROM type and
     * raw version.
     */
    private void onStartFailed() {
        Toast.makeText(AppConfig.getBase().getLastResumedActivity(),
                "抱歉，跳转失败，请您手动打开安全管家并找到安全中心进行设置，我们会尽快适配您的设备。", Toast.LENGTH_SHORT)
                .show();
        ruleFailed = true;
        saveCache(ruleModel);
        EventStats.reportRomUnknown(getRomType(), rawVersion);
    }
    
    // Requests the rules for this ROM from the server and falls back to the bundled raw config.
    private void fetchRules() {
        // The ROM type is the key looked up in both the remote and the local config maps.
        String romType = getRomType();
        Map<String, String> map = new HashMap<>();
        map.put("group", "keepalive");
        map.put("keys", romType);
        MapParamModel param = new MapParamModel(map);
        // The raw resource is read here eagerly, but its parsing and rule matching only take
        // effect if the flatMap below switches to it.
        Observable<BeeKeepAliveRuleModel> cache = loadLocalConfig().map(new CacheRuleMapper(romType)).map(new RuleModelMapper());
        ApiClient.getInstance().request(ApiEndpoints.resourcesConfigsEndpoint, param)
                .map(new Func1<Object, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(Object json) {
                        // Takes the response's "resources" entry and round-trips it through Gson,
                        // turning whatever object the client produced into a plain map from key to
                        // JSON string.
                        return new Gson().fromJson(new Gson().toJson(((Map) json).get("resources")), Map.class);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(Throwable throwable) {
                        // Request or parse errors become null, so the chain continues into the
                        // local fallback instead of ending in an error.
                        return null;
                    }
                })
                .map(new CacheRuleMapper(romType))
                .map(new RuleModelMapper())
                .flatMap(new Func1<BeeKeepAliveRuleModel, Observable<?>>() {
                    @Override
                    public Observable<?> call(BeeKeepAliveRuleModel remote) {
                        // A null remote rule covers a missing ROM key, an unresolved version or a
                        // failed request; any of these switches to the bundled config.
                        return remote == null ? cache : Observable.just(remote);
                    }
                })
                .map(new Func1<Object, BeeKeepAliveRuleModel>() {
                    @Override
                    public BeeKeepAliveRuleModel call(Object check) {
                        // flatMap yields an untyped stream, so this step narrows it back to a
                        // rule; any other value becomes null.
                        if (check instanceof BeeKeepAliveRuleModel) {
                            return (BeeKeepAliveRuleModel) check;
                        }
                        return null;
                    }
                })
                .subscribe(new BeeEmptySubscriber<BeeKeepAliveRuleModel>() {
                    @Override
                    public void onNext(BeeKeepAliveRuleModel beeKeepAliveRuleModel) {
                        super.onNext(beeKeepAliveRuleModel);
                        // A null result is saved as a no-data entry, which expires after 7 days.
                        ruleModel = beeKeepAliveRuleModel;
                        if (beeKeepAliveRuleModel == null) {
                            saveCache(null);
                        }
                        else {
                            saveCache(beeKeepAliveRuleModel);
                        }
                    }
                });
    }
    
    /**
     * Reads the bundled keep_alive resource into a string and parses it into the same key-to-JSON
     * map shape as the server's "resources". On an IOException the string stays null.
     */
    private Observable<Map<String, String>> loadLocalConfig() {
        String s = null;
        InputStream in = null;
        try {
            in = AppConfig
                            .getApplication()
                            .getResources()
                            .openRawResource(R.raw.keep_alive);
            s = IOUtils.toString(in);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            IOUtils.closeQuietly(in);
        }
        String finalS = s;
        return Observable.just(finalS).map(new Func1<String, Map<String, String>>() {
            @Override
            public Map<String, String> call(String json) {
                return new Gson().fromJson(json, Map.class);
            }
        });
    }
    
    /**
     * With a rule, it stores the rule, both flags, the current time and both versions. With null,
     * it sets only the no-data flag.
     */
    private void saveCache(BeeKeepAliveRuleModel remote) {
        BeeKeepAliveCacheModel keepAliveCacheModel = new BeeKeepAliveCacheModel();
        if (remote == null) {
            keepAliveCacheModel.setNoDataReturn(true);
        }
        else {
            keepAliveCacheModel.setRuleModel(remote);
            keepAliveCacheModel.setDefault(useDefaultRule);
            keepAliveCacheModel.setFailed(ruleFailed);
            keepAliveCacheModel.setCacheTime(System.currentTimeMillis());
            keepAliveCacheModel.setmVersion(version);
            keepAliveCacheModel.setmRawVersion(rawVersion);
        }
        String json = new Gson().toJson(keepAliveCacheModel);
        DiskCache.saveInBackground(ConfigKeys.keepAlive, json, true);
    }
    
    private String resolveVersion(BeeKeepAliveModel beeKeepAliveModel) {
        String version = null;
        for (BeeKeepAliveVersionModel versionModel : beeKeepAliveModel.getVersion()) {
            String v = propReader.getProp(versionModel.getKey());
            if (!StringUtil.isNotNullOrEmpty(v)) {
                continue;
            }
            String regex = versionModel.getRegex();
            if (!StringUtil.isNotNullOrEmpty(regex)) {
                return v;
            }
            else {
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(v);
                if (matcher.find()) {
                    rawVersion = v;
                    version = matcher.group();
                    return version;
                }
                
            }
        }
        return version;
    }
    
    // Falls back to the first rule, marked as default, when no rule matches the version.
    private BeeKeepAliveRuleModel findMatchingRule(List<BeeKeepAliveRuleModel> ruleList,
            String version) {
        for (BeeKeepAliveRuleModel ruleModel : ruleList) {
            // The range is inclusive at both ends: version "10.2" with min "10.0" and max "11"
            // matches, since 10 < 11, and 10 = 10 followed by 2 > 0.
            if (ruleModel.isUseRange()) {
                String max = ruleModel.getMax();
                String min = ruleModel.getMin();
                // Dot-separated numeric parts compare as numbers. Both bounds must be
                // non-null.
                if (compareVersion(version, max) <= 0 && compareVersion(version, min) >= 0) {
                    return ruleModel;
                }
            }
            else if (ruleModel.getVersion().contains(",")) {
                // Each listed item must contain the version as a substring, so version "12"
                // matches the list "V12,V13" through "V12".
                String[] splits = ruleModel.getVersion().split(",");
                for (String split : splits) {
                    if (split.contains(version)) {
                        return ruleModel;
                    }
                }
            }
            else if (version.contains(ruleModel.getVersion())) {
                return ruleModel;
            }
        }
        // Set as a side effect so that saveCache records the shorter default lifetime.
        useDefaultRule = true;
        return ruleList.get(0);
    }
    
    /**
     * Missing trailing parts count as "0", so "10" equals "10.0". BigInteger keeps long digit runs
     * exact. If either part is not purely digits, the parts are compared as plain strings, so "9a"
     * sorts after "10a".
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && q.matches("\\d+")
                    ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
    
    /**
     * Flyme is detected by a build user containing "flyme" in any case, and MIUI by the presence
     * of its version-name property. Any other ROM falls back to the manufacturer string, which
     * then serves as the config key.
     */
    private String getRomType() {
        String prop = propReader.getProp("ro.build.user");
        if (prop != null && (prop.contains("flyme") || prop.toLowerCase()
                .contains("flyme"))) {
            return "flyme";
        }
        else if (propReader.getProp("ro.miui.ui.version.name") != null) {
            return "MIUI";
        }
        return Build.MANUFACTURER;
    }
    
    /**
     * The holder class creates the instance on the first call, so the disk read and any fetch run
     * at that moment.
     */
    public static BeeKeepAliveManager getInstance() {
        return ManagerHolder.instance;
    }
    
    /**
     * Looks up the ROM key in a key-to-JSON map, parses that entry, resolves the version and
     * matches a rule. It writes the outer version field even when that version is null, and
     * returns null when the key is absent, the JSON is empty or no version resolves.
     */
    private class CacheRuleMapper implements Func1<Map<String, String>, BeeKeepAliveRuleModel> {
        private String keys;
        
        public CacheRuleMapper(String keys) {
            this.keys = keys;
        }
        
        @Override
        public BeeKeepAliveRuleModel call(Map<String, String> rawMap) {
            if (rawMap != null && rawMap.containsKey(keys)) {
                String json = rawMap.get(keys);
                BeeKeepAliveModel beeKeepAliveModel = new Gson().fromJson(json,
                        BeeKeepAliveModel.class);
                if (beeKeepAliveModel != null) {
                    String version = resolveVersion(beeKeepAliveModel);
                    BeeKeepAliveManager.this.version = version;
                    if (StringUtil.isNotNullOrEmpty(version)) {
                        BeeKeepAliveRuleModel ruleModel = findMatchingRule(
                                beeKeepAliveModel.getRule(), version);
                        return ruleModel;
                    }
                }
            }
            return null;
        }
    }
    
    private static class ManagerHolder {
        private static BeeKeepAliveManager instance = new BeeKeepAliveManager();
    }
    
    /**
     * Calls createExtraMap on each non-null rule before it is used or cached, and passes null
     * through unchanged.
     */
    private class RuleModelMapper implements Func1<BeeKeepAliveRuleModel, BeeKeepAliveRuleModel> {
        @Override
        public BeeKeepAliveRuleModel call(BeeKeepAliveRuleModel ruleModel) {
            if (ruleModel != null) {
                ruleModel.createExtraMap();
            }
            return ruleModel;
        }
    }
}
