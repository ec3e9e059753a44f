/*
 * Static helpers that each reach the Application through AppConfig. Some query the running app:
 * the current process's name, manifest meta-data and resource ids looked up by name. Others end
 * the process, or return ready-made RxJava observables bound to the main or io scheduler. The
 * channel-derived package prefix is computed once and kept in a static field. buildIdMap chains
 * getMipmapId, getResourceId and getPackageName to turn a class's declared field names into mipmap
 * ids.
 */
package org.privilio.beesport.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.ValueProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 提供针对app各种统计信息获取的功能，或者杀进程等方法。
 * 另外也包含了一些混杂的方法。
 */
public class AppUtil {

    /**
     * Filled lazily by getPackagePrefix and never reset, so later changes to the channel are not
     * reflected. Access is unsynchronized, so concurrent first calls may each compute it, with
     * equal results.
     */
    private static String cachedPrefix = null;

    /**
     * 获取当前进程的名称
     *
     * @return 当前进程名称，如果出现无法获取的情况，则返回""
     */
    public static String getProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) AppConfig.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // If no listed process has this pid, the empty default is returned.
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 获取当前应用相关媒体信息
     *
     * @return null if key无效
     */
    public static String getMetaData(ValueProvider key) {
        if (key == null) {
            return null;
        }
        ApplicationInfo appInfo;
        try {
            appInfo = AppConfig.getApplication()
                    .getPackageManager()
                    .getApplicationInfo(AppConfig.getApplication().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the error is logged and the method falls through to return null.
            appInfo = null;
            Logger.error("BeeAppUtil", "获取媒体资源失败.BeeAppMetaDatas {} .", key.getValue(), e);
        }
        if (appInfo != null && appInfo.metaData != null) {
            // Meta-data values may be stored as numbers or booleans, so any non-null value goes
            // through String.valueOf, e.g. an integer 12 becomes "12".
            Object o = appInfo.metaData.get(key.getValue());
            return o != null ? String.valueOf(o) : null;
        }
        return null;
    }

    /**
     * 先通知清理，然后杀死当前进程
     */
    public static void killApp() {
        // Must come before killProcess, because nothing in this process runs after the kill.
        MobclickAgent.onKillProcess(AppConfig.getApplication());
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * 获取由点分隔的前三段组成的前缀
     */
    public static String getPackagePrefix() {
        if (cachedPrefix == null) {
            // Example: channel "a.b.c.d" splits into four parts and yields "a.b.c"; "a.b" has at
            // most three parts and is used whole.
            String[] names = AppConfig.getChannel().split("\\.");
            if (names.length <= 3) {
                cachedPrefix = AppConfig.getChannel();
            } else {
                cachedPrefix = String.format("%s.%s.%s", names[0], names[1], names[2]);
            }
        }
        return cachedPrefix;
    }

    /**
     * 获取app的版本号
     *
     * @return 版本号字符串形式
     */
    public static String getVersionCode() {
        return String.valueOf(AppConfig.getVersionCode());
    }

    /**
     * 返回一个不会触发任何事件的Observable，等同于
     * <pre>
     *     Observable.empty()
     *     .observeOn(AndroidSchedulers.mainThread());
     * </pre>
     */
    public static Observable<Object> emptyOnMainThread() {
        return Observable.empty()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 返回一个发出null对象后立即结束的Observable，在io调度器上观察
     */
    public static Observable<Object> justOnIo() {
        // The dummy 1 exists only to be mapped to null, so subscribers get one null item and then
        // completion; observeOn moves that delivery to the io scheduler.
        Observable o = Observable.just(1)
                .map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer integer) {
                        return mapToNull(integer);
                    }

                    public Object mapToNull(Integer arg) {
                        return null;
                    }
                })
                .observeOn(Schedulers.io());
        return o;
    }

    public static String getPackageName() {
        return AppConfig.getApplication().getPackageName();
    }

    /**
     * Looks the name up among this package's resources; getIdentifier returns 0 when no resource
     * of that name and type exists.
     */
    public static int getResourceId(String name, String type) {
        return AppConfig.getApplication().getResources().getIdentifier(name, type, getPackageName());
    }

    public static int getMipmapId(String name) {
        return getResourceId(name, "mipmap");
    }

    /**
     * 将类中各字段名映射为同名mipmap资源的id，找不到资源的字段跳过
     */
    public static Map<String, Integer> buildIdMap(Class cls) {
        if (cls == null) {
            return Collections.emptyMap();
        }
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (Field field : cls.getDeclaredFields()) {
            String key = field.getName();
            // Names beginning with $ are skipped before any resource lookup.
            if (key.startsWith("$")) {
                continue;
            }
            // A result of 0 means no mipmap has this field's name, so the field is left out of the
            // map.
            int val = getMipmapId(key);
            if (val > 0) {
                map.put(key, val);
            }
        }
        return map;
    }

}
