/*
 * Serves app configuration by key from one of two string maps: defaults parsed from a bundled JSON
 * raw resource, or a merged map of defaults plus remote overrides. getInstance builds the
 * singleton from the raw resource and from the overrides last saved in DiskCache. fetchRemote
 * refreshes the overrides from the server, saves them and posts a BeeAppEventConfigUpdated.
 * getValue returns the raw string, while getObject and getObjectType parse it with Gson and
 * memoize the result in parsedCache, which setOverrides replaces on each call.
 */
package org.privilio.beesport.base.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.cache.DiskCache;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.constant.ConfigKeys;
import org.privilio.beesport.base.event.BeeAppEventConfigUpdated;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.req.MapParamModel;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;

public class ConfigManager {
    /**
     * Set only when a fetch succeeds, so a failed request does not start the 30-second throttle in
     * fetchRemote.
     */
    private long lastFetchTime;

    /***
     * 默认配置
     */
    private Map<String, String> defaultConfigs;

    /***
     * 远程配置，如果有，就优先返回远程的，远程没有就用默认的
     */
    private Map<String, String> overrideConfigs;

    /**
     * Parsed objects keyed by keyName; setOverrides recreates the map, so objects parsed from
     * replaced values are not returned again.
     */
    private Map<String, Object> parsedCache;

    private static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            //保证instance为null情况下只有一条线程执行初始化
            synchronized (ConfigManager.class) {
                //进入synchronized 之后再次判断
                if (instance == null) {
                    ConfigManager localInstance = new ConfigManager();
                    String value;
                    // instance is assigned in the finally block, so a ConfigManager is still
                    // published when reading the defaults throws IOException.
                    try {
                        InputStream defaultStream = AppConfig.getApplication().getResources().openRawResource(R.raw.default_config);
                        try {
                            // Defaults are loaded before setOverrides because setOverrides copies
                            // defaultConfigs into the merged override map.
                            localInstance.defaultConfigs = parseJsonMap(org.apache.commons.io.IOUtils.toString(defaultStream));
                        } finally {
                            org.apache.commons.io.IOUtils.closeQuietly(defaultStream);
                        }
                        // A blank cached value sets no overrides; that call still creates
                        // parsedCache, and lookups use the defaults.
                        value = DiskCache.getValue(ConfigKeys.appConfig, true);
                        if (StringUtil.isBlank(value)) {
                            localInstance.setOverrides(null);
                        } else {
                            localInstance.setOverrides(parseJsonMap(value));
                        }
                    } catch (IOException e) {
                        Logger.errorWithThrowable("app.config", "read default configs error {}", e);
                    } finally {
                        //最后赋值保证这个instance不会出现有的线程拿到的是未初始化完成的实例。
                        instance = localInstance;
                    }
                }
            }
        }
        return instance;
    }

    private static Map<String, String> parseJsonMap(String json) {
        Map<String, String> result = null;
        Gson gson = new Gson();
        // Gson reads JSON numbers in a raw Map as Double, so {"count":1} becomes "1.0" after
        // toStringMap; a null or empty input yields null.
        Map originalMap = gson.fromJson(json, Map.class);
        if (originalMap != null) {
            result = toStringMap(originalMap);
        }
        return result;
    }

    /***
     * 将Object类型强制转换为String类型
     */
    private static Map<String, String> toStringMap(Map originalMap) {
        // Every value ends up as a String. Elements that fail the check keep their toString form,
        // so nested JSON stays parseable by getObject. Returns null unless the converted element
        // is a JsonObject.
        Gson gson = new Gson();
        JsonElement jsonElement = gson.toJsonTree(originalMap);
        if (jsonElement != null && jsonElement instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            Map<String, String> result = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // Primitives go through getAsString, so a JSON string "abc" is stored as abc
                // rather than with the quotes that toString would keep.
                if (entry.getValue().isJsonPrimitive()) {
                    result.put(entry.getKey(), entry.getValue().getAsString());
                } else {
                    result.put(entry.getKey(), entry.getValue().toString());
                }

            }
            return result;
        }
        return null;
    }

    private Map<String, String> activeConfigs() {
        // overrideConfigs already holds the defaults, so one map is enough; it is null when no
        // overrides are set.
        return overrideConfigs == null ? defaultConfigs : overrideConfigs;
    }

    public void setOverrides(Map map) {
        parsedCache = new ConcurrentHashMap<>();
        if (CollectionUtil.isMapEmpty(map)) {
            overrideConfigs = null;
        } else {
            // Remote values are put after the defaults, so a key present in both takes the remote
            // value, and keys found only in the defaults stay available.
            Map<String, String> newValue = new HashMap<>();
            if (defaultConfigs != null) {
                newValue.putAll(defaultConfigs);
            }
            newValue.putAll(map);
            overrideConfigs = newValue;
        }
    }

    public static enum ConfigKey {
        SPLASH_SCREEN("splashScreen"),
        HOW_SET_WEIBO_IMAGE("howSetWeiboImage"),
        HEADER_XSTATE("headerXState"),
        USE_RN("useRN"),              // 使用RN
        SPLASH4MARKET("splash4Market"), //应用市场闪屏界面
        SPLASH4MARKETNEW("splash4MarketNew"), //应用市场闪屏界面（新）
        BEECONFIGS("beeConfigs"),
        VIDEO_INJECT_JS("videoInjectJS"), //视频注入js 配置
        URL_TRANSFORMER("urlTransformerV2"), //资源url修改
        WEBVIEW_PLUGINS("webViewPlugins"),
        SPORT_PARAM("motionParam"), //motion的配置
        LATESTVERSION("latestVersion"),//最新版本配置
        MIN_STATISTIC_NUMBER("analyticsBacklog"),
        HIDE_NAV_BAR_RN_PAGES("hideNavbarRNPages");     // 隐藏navbar页面配置

        private String keyName;

        private static String allKeys;

        private ConfigKey(String keyName) {
            this.keyName = keyName;
        }

        public String getKeyName() {
            return this.keyName;
        }

        /**
         * Built once and kept in allKeys: each keyName is URL-encoded and comma-joined, as in
         * "splashScreen,howSetWeiboImage,...,hideNavbarRNPages".
         */
        public static String getAllKeys() {
            if (allKeys != null) {
                return allKeys;
            }
            List<String> list = new ArrayList<>();
            for (ConfigKey configKey : ConfigKey.values()) {
                list.add(StringUtil.urlEncode(configKey.keyName));
            }
            allKeys = CollectionUtil.join(list, ",");
            return allKeys;
        }
    }

    public void fetchRemote() {
        long current = System.currentTimeMillis();
        // Allows one request per 30 seconds after the last success: after a fetch at 100000 ms, a
        // call at 120000 ms returns, since 20000 < 30000.
        if (current - lastFetchTime < 30 * 1000) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("group", "");
        params.put("keys", ConfigKey.getAllKeys());
        ApiClient.getInstance().request(ApiEndpoints.resourcesConfigsEndpoint, new MapParamModel(params))
                .subscribe(new BeeEmptySubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        lastFetchTime = System.currentTimeMillis();
                        Map map = CollectionUtil.jsonToMap(o);
                        // A response without "resources" gives a null map, which toStringMap turns
                        // into null, so setOverrides falls back to the defaults and the JSON text
                        // "null" is cached.
                        Map resMap = (Map) map.get("resources");
                        setOverrides(toStringMap(resMap));
                        // The raw resources JSON is saved, and getInstance parses it back through
                        // parseJsonMap on the next start.
                        DiskCache.saveInBackground(ConfigKeys.appConfig, new Gson().toJsonTree(resMap).toString(), true);
                        EventBus.getDefault().post(new BeeAppEventConfigUpdated(resMap));
                    }
                });
    }

    public String getValue(ConfigKey key) {
        // A key with a blank name, or no loaded configs at all, yields null.
        if (StringUtil.isBlank(key.keyName)) {
            return null;
        }
        String value;
        Map<String, String> configs = activeConfigs();
        if (configs != null) {
            value = configs.get(key.keyName);
        } else {
            value = null;
        }
        return value;
    }

    public <T> T getObject(ConfigKey key, Class<T> clazz) {
        Object object;
        // The cache is keyed by keyName alone, so a later call with another class gets the object
        // parsed for the first call.
        if (parsedCache.containsKey(key.keyName)) {
            object = parsedCache.get(key.keyName);
        } else {
            String json = getValue(key);
            // Blank values are not cached and are looked up again on each call.
            if (StringUtil.isBlank(json)) {
                object = null;
            } else {
                object = new Gson().fromJson(json, clazz);
                parsedCache.put(key.keyName, object);
            }
        }
        return (T) object;
    }

    /**
     * Same as getObject but takes a Type, for generic targets such as the type from a Gson
     * TypeToken.
     */
    public <T> T getObjectType(ConfigKey key, Type type) {
        Object object;
        if (parsedCache.containsKey(key.keyName)) {
            object = parsedCache.get(key.keyName);
        } else {
            String json = getValue(key);
            if (StringUtil.isBlank(json)) {
                object = null;
            } else {
                object = new Gson().fromJson(json, type);
                parsedCache.put(key.keyName, object);
            }
        }
        return (T) object;
    }

}
