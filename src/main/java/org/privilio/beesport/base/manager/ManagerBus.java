/*
 * Looks up manager classes registered by name, each with a flag saying whether one shared instance
 * is kept. getManager creates instances reflectively through their no-argument constructors.
 * Shared instances are created lazily on first request and cached in a concurrent map under a
 * check, lock, check-again pattern, so threads racing on the first call get the same object.
 * Unregistered classes return null.
 */
package org.privilio.beesport.base.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.network.FileDownloader;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.speech.SpeechManager;

/**
 * ManagerBus
 * 管理器（Manager）层Bus，所有Manager注入单例，需要重新生成对象的，可在register中改成false
 *
 */
public class ManagerBus {

    /**
     * Registry record holding the class to instantiate and whether its instance is cached.
     */
    private static class ManagerEntry {

        public Class clazz;
        public boolean singleton;

        ManagerEntry(Class clazz, boolean singleton) {
            this.clazz = clazz;
            this.singleton = singleton;
        }
    }

    private static Map<String, Object> objects = new ConcurrentHashMap<>();
    /**
     * Keyed by Class.getName(), so registering the same class again replaces its entry.
     */
    private static Map<String, ManagerEntry> registry = new HashMap<>();

    public static void register(Class clazz, boolean singleton) {
        registry.put(clazz.getName(), new ManagerEntry(clazz, singleton));
    }

    static {
        register(ApiClient.class, true);
        register(UpdateChecker.class, true);
        register(SpeechManager.class, true);
        register(FileDownloader.class, true);
        register(PlaceholderManager.class, true);
        register(UrlFetcher.class, true);
        register(BeeAccountManager.class, true);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> managerClass) {
        String typeName = managerClass.getName();
        ManagerEntry entry = registry.get(typeName);
        if (entry == null) {
            return null;
        } else if (entry.singleton) {
            Object ret = objects.get(typeName);
            if (ret == null) {
                // The second lookup under the lock stops two threads that both missed the first
                // lookup from each creating an instance.
                synchronized (objects) {
                    ret = objects.get(typeName);
                    if (ret == null) {
                        try {
                            // newInstance needs an accessible no-argument constructor; failures
                            // are logged here.
                            ret = entry.clazz.newInstance();
                        } catch (Throwable e) {
                            Logger.errorWithThrowable("BeeManagerBus", "getManager", e);
                        }

                        objects.put(typeName, ret);
                    }
                }
            }
            return (T) ret;
        } else {
            try {
                // Non-shared entries get a fresh object on every call, or null if construction
                // throws.
                return (T) entry.clazz.newInstance();
            } catch (Throwable e) {
                Logger.errorWithThrowable("BeeManagerBus", "getManager", e);
                return null;
            }
        }
    }
}
